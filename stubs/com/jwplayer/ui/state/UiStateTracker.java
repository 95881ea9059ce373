package com.jwplayer.ui.state;

/**
 * Stands in for the JW Player SDK (the SDK is not served): follows the player events into the UI state.
 */
public class UiStateTracker extends com.jwplayer.ui.UiStateStore {
    public UiStateTracker(eventbus.GeneralEventDispatcher generalEvents, eventbus.PlaybackEventDispatcher playbackEvents,
                          eventbus.PlaylistEventDispatcher playlistEvents, eventbus.AdvertisingEventDispatcher adEvents) {
    }
}
