/*
 * Declares a channel that can be cancelled with a CancellationException and iterated.
 */
package channel;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.channels.ChannelIterator;

public interface CancellableChannel {
    void cancel(CancellationException cancellationException);

    ChannelIterator iterator();
}
