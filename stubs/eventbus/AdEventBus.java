package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK's internal bus of ad events (AdEvent), as the UI classes name it.
 */
public class AdEventBus extends EventDispatcher {
    public AdEventBus(Handler handler) {
        super(handler);
    }
}
