package model;

import android.content.Context;

/**
 * Stands in for the JW Player SDK (the SDK is not served): watches ad playback.
 */
public class AdPlaybackMonitor {
    public AdPlaybackMonitor(Context context, eventbus.PlaybackEventDispatcher playbackEventDispatcher, eventbus.AdvertisingEventDispatcher advertisingEventDispatcher) {
    }
}
