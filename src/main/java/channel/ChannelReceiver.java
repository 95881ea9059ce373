/*
 * Declares receive-side channel operations: cancel with a cause, a close handler, a
 * closed-for-receive check, offer, and a continuation-based receive.
 */
package channel;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

public interface ChannelReceiver {

    public static abstract class DefaultArgs {
        // Bit 0 of the mask means the cause was left out and defaults to null.
        public static boolean cancel(ChannelReceiver channelReceiver, Throwable cause, int mask, Object marker) {
            // A non-null marker rejects the call. Otherwise the cause, possibly cleared by the
            // mask, is forwarded to the receiver's own cancel.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            }
            if ((mask & 1) != 0) {
                cause = null;
            }
            return channelReceiver.cancel(cause);
        }
    }

    boolean cancel(Throwable cause);

    void invokeOnClose(Function1 handler);

    boolean isClosedForReceive();

    Object offer(Object element);

    Object receive(Object element, Continuation continuation);
}
