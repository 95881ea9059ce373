/*
 * Cancels a receive channel once it has been consumed. A CancellationException cause is passed
 * through unchanged, and any other non-null cause is wrapped in a new CancellationException. A
 * null cause cancels with null.
 */
package channel;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.channels.ReceiveChannel;

abstract class ChannelUtils {
    public static final void cancelConsumed(ReceiveChannel cancellableChannel, Throwable cause) {
        CancellationException cancellationException = null;
        CancellationException cancellationCause = cause instanceof CancellationException ? (CancellationException) cause : null;
        if (cancellationCause != null) {
            cancellationException = cancellationCause;
        } else if (cause != null) {
            cancellationException = ExceptionsKt.CancellationException("Channel was consumed, consumer had failed", cause);
        }
        cancellableChannel.cancel(cancellationException);
    }
}
