package corewebview;

import android.content.Context;

/**
 * Stands in for the JW Player SDK (the SDK is not served): routes core messages to the playback and playlist buses.
 */
public class CoreRouter {
    public CoreRouter(Context context, eventbus.PlaybackEventDispatcher playbackEventDispatcher, eventbus.PlaylistEventDispatcher playlistEventDispatcher, eventhandlers.PlaybackEventHandler playbackEventHandler, CoreWebViewAdapter coreWebViewAdapter, com.jwplayer.setup.PlayerEventsEmitter playerEventsEmitter) {
    }
}
