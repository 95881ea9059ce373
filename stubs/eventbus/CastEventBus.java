package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK's internal bus of cast events (CastEventType), as the UI classes name it.
 */
public class CastEventBus extends EventDispatcher {
    public CastEventBus(Handler handler) {
        super(handler);
    }
}
