/*
 * Checks two channel helpers from the outside. An ActorCoroutine closes its channel when it
 * completes, normally or with a failure. cancelConsumed cancels a channel, wrapping any cause that
 * is not already a cancellation. A shared list collects each close cause in order, so later
 * assertions read it by index.
 */
package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import org.junit.Test;

public class ChannelPiecesTest {

    /**
     * The channel has capacity 1, suspends when full, and has no handler for undelivered elements.
     * A normal close records a null cause.
     */
    private static Channel channel(final List<Throwable> closeCauses) {
        Channel channel = ChannelKt.Channel(1, BufferOverflow.SUSPEND, null);
        channel.invokeOnClose(cause -> {
            closeCauses.add((Throwable) cause);
            return Unit.INSTANCE;
        });
        return channel;
    }

    @Test
    public void producerClosesItsChannelOnCompletionAndWithTheFailureCause() {
        List<Throwable> causes = new ArrayList<>();
        Channel done = channel(causes);
        // Resuming with Unit completes the coroutine normally, so the channel closes with a null
        // cause.
        new ActorCoroutine(EmptyCoroutineContext.INSTANCE, done).resumeWith(Unit.INSTANCE);
        assertTrue(done.isClosedForSend());
        assertEquals(1, causes.size());
        assertNull(causes.get(0));

        Channel failed = channel(causes);
        IllegalStateException failure = new IllegalStateException("producer failed");
        // createFailure wraps the exception as a failed Result, so the coroutine completes
        // exceptionally and closes the channel with that same exception.
        new ActorCoroutine(EmptyCoroutineContext.INSTANCE, failed).resumeWith(ResultKt.createFailure(failure));
        assertTrue(failed.isClosedForSend());
        assertSame(failure, causes.get(1));
    }

    @Test
    public void cancelConsumedWrapsAFailureAndPassesACancellationThrough() {
        List<Throwable> causes = new ArrayList<>();
        IllegalStateException failure = new IllegalStateException("consumer failed");
        Channel consumed = channel(causes);
        // A plain failure is wrapped in a CancellationException whose cause is the original
        // failure.
        ChannelUtils.cancelConsumed(consumed, failure);
        assertTrue(consumed.isClosedForReceive());
        assertTrue(causes.get(0) instanceof CancellationException);
        assertSame(failure, causes.get(0).getCause());

        CancellationException cancellation = new CancellationException("stop");
        // A CancellationException is passed through unchanged as the close cause.
        ChannelUtils.cancelConsumed(channel(causes), cancellation);
        assertSame(cancellation, causes.get(1));
    }
}
