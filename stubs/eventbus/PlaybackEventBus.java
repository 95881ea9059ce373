package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK's internal bus of playback events (PlaybackEvent: play, pause, idle, error, buffer), as the UI classes name it.
 */
public class PlaybackEventBus extends EventDispatcher {
    public PlaybackEventBus(Handler handler) {
        super(handler);
    }
}
