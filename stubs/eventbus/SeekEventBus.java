package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK's internal bus of seek and time events (SeekEventType), as the UI classes name it.
 */
public class SeekEventBus extends EventDispatcher {
    public SeekEventBus(Handler handler) {
        super(handler);
    }
}
