/*
 * Holds shared boxed constants; DEFAULT_FLAG aliases DEFAULT_FALSE, so both are false.
 */
package player.meta;

public abstract class DefaultValues {
    public static final Boolean DEFAULT_FALSE = false;
    public static final Boolean DEFAULT_FLAG = DEFAULT_FALSE;
    public static final Integer DEFAULT_ONE = 1;
}
