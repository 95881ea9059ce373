/*
 * Immutable pair of a non-null value and a time in a non-null TimeUnit. equals and hashCode cover
 * all three fields, so the same number with different units gives unequal objects.
 */
package app.schedulers;

import java.util.Objects;

import java.util.concurrent.TimeUnit;

public final class Timed {
    final Object value;
    final long time;
    final TimeUnit unit;

    public Timed(Object value, long time, TimeUnit unit) {
        Objects.requireNonNull(value, "value is null");
        this.value = value;
        this.time = time;
        Objects.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    public long getTime() {
        return this.time;
    }

    public Object getValue() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Timed)) {
            return false;
        }
        Timed timed = (Timed) obj;
        if (!Objects.equals(this.value, timed.value) || this.time != timed.time || !Objects.equals(this.unit, timed.unit)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = this.value.hashCode();
        long time = this.time;
        // Example: value hash 1, time 5 and unit hash u give ((1*31)+5)*31 + u = 1116 + u. For
        // non-negative times the shift by 31 is 0, so the time adds itself truncated to int.
        return ((hashCode * 31) + ((int) (time ^ (time >>> 31)))) * 31 + this.unit.hashCode();
    }

    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
