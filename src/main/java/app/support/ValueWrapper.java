/*
 * wrap maps null to the shared NoValue and any other value to a new Some around it.
 */
package app.support;

public abstract class ValueWrapper {

    public static final ValueHolder wrap(Object value) {
        if (value == null) {
            return NoValue.INSTANCE;
        }
        return new Some(value);
    }
}
