/*
 * Holds one Waiter in a final field; toString prints it as WaiterEB(waiter).
 */
package channel;

import kotlinx.coroutines.Waiter;

final class WaiterEB {
    public final Waiter waiter;

    public WaiterEB(Waiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
