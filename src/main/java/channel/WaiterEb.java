package channel;

import coroutines.SuspendedWaiter;

/**
 * Wraps one waiter in a final field. toString includes the waiter's own text.
 */
final class WaiterEb {
    public final SuspendedWaiter waiter;

    public WaiterEb(SuspendedWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
