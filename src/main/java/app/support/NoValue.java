/*
 * Singleton ValueHolder for an absent value: getValue returns null and toString gives "None".
 */
package app.support;

public final class NoValue implements ValueHolder<Void> {
    public static final NoValue INSTANCE = new NoValue();

    @Override
    public Void getValue() {
        return null;
    }

    @Override
    public String toString() {
        return "None";
    }

    private NoValue() {}
}
