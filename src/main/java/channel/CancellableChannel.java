package channel;

import java.util.concurrent.CancellationException;

public interface CancellableChannel {
    /**
     * May be passed null when the consumer finished without a failure cause.
     */
    void cancel(CancellationException cancellationException);

    ReceiveIterator iterator();
}
