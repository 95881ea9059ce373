package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK's internal bus of seek and time events (SeekEvent2), as the UI classes name it.
 */
public class SeekEventBus extends EventDispatcher {
    public SeekEventBus(Handler handler) {
        super(handler);
    }
}
