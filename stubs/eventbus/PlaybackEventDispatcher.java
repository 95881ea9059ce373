package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK (the SDK is not served): a per-category event bus that also knows the playlist and ad buses.
 */
public class PlaybackEventDispatcher extends PlaybackEventBus {
    public PlaybackEventDispatcher(Handler handler, PlaylistEventDispatcher playlistEvents, AdvertisingEventDispatcher adEvents) {
        super(handler);
    }
}
