/*
 * ValueHolder wrapping one value, which may be null, with value-based equality. Two Some objects
 * are equal when their values are equal, with null equal to null, and a null value hashes to 0.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public final class Some<T> implements ValueHolder<T> {

    private final T value;

    public Some(T value) {
        this.value = value;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Some)) {
            return false;
        }
        Some some = (Some) other;
        if (!Intrinsics.areEqual(this.value, some.value)) {
            return false;
        }
        return true;
    }

    @Override // app.support.ValueHolder
    public T getValue() {
        return this.value;
    }

    public int hashCode() {
        Object obj = this.value;
        return obj == null ? 0 : obj.hashCode();
    }

    public String toString() {
        return "Some(value=" + this.value + ")";
    }
}
