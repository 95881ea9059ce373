/*
 * Minimal read-only container exposing one possibly null value.
 */
package app.support;

public interface ValueHolder<T> {
    T getValue();
}
