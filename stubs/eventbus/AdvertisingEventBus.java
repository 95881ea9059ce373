package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK's internal bus of playback events (PlaybackEvent: play, pause, idle, error, buffer), whatever the name says, as the UI classes name it.
 */
public class AdvertisingEventBus extends EventDispatcher {
    public AdvertisingEventBus(Handler handler) {
        super(handler);
    }
}
