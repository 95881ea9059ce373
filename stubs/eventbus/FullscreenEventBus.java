package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK's internal bus of fullscreen events (FullscreenEventType), as the UI classes name it.
 */
public class FullscreenEventBus extends EventDispatcher {
    public FullscreenEventBus(Handler handler) {
        super(handler);
    }
}
