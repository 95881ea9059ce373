package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK's internal bus of playlist events (PlaylistEventType), as the UI classes name it.
 */
public class PlaylistEventBus extends EventDispatcher {
    public PlaylistEventBus(Handler handler) {
        super(handler);
    }
}
