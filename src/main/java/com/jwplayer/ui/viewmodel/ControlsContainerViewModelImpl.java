/*
 * Holds state for the container around the player controls: whether an ad break is playing and
 * whether the subtitle view is shown, both exposed as LiveData. The constructor sets the initial
 * values and registers for playlist-item and ad-break events, and release removes those same
 * registrations. Display clicks are forwarded to the web player by evaluating a script that
 * triggers a displayClick event on playerInstance.
 */
package com.jwplayer.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import eventbus.AdEventBus;
import eventbus.PlaylistEventBus;
import eventbus.ViewModelEventBus;
import app.events.AdEvent;
import app.events.PlaylistEventType;
import webview.WebViewHolder;

import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.ui.viewmodels.ControlsContainerViewModel;

public final class ControlsContainerViewModelImpl extends UiViewModel
        implements AdvertisingEvents.OnAdBreakEndListener,
        AdvertisingEvents.OnAdBreakStartListener,
        VideoPlayerEvents.OnPlaylistItemListener,
        ControlsContainerViewModel {
    private final WebViewHolder webViewHolder;
    private final PlaylistEventBus playlistEvents;
    private AdEventBus adEvents;

    /**
     * True between AD_BREAK_START and AD_BREAK_END; a new playlist item also resets it to false.
     */
    private MutableLiveData<Boolean> adPlaying;
    private MutableLiveData<Boolean> subtitleViewVisible;

    public ControlsContainerViewModelImpl(ViewModelEventBus eventsApi,
                                          WebViewHolder webViewHolder,
                                          PlaylistEventBus playlistEventBus,
                                          AdEventBus adEventBus) {
        super(eventsApi);
        this.webViewHolder = webViewHolder;

        playlistEvents = playlistEventBus;
        adEvents = adEventBus;

        // The subtitle view starts visible and the UI layer hidden.
        subtitleViewVisible = new MutableLiveData<>();
        subtitleViewVisible.setValue(true);
        setUiLayerVisibility(false);

        adPlaying = new MutableLiveData<>();
        adPlaying.setValue(false);

        // Listeners are registered in the constructor rather than in applyConfig, so they stay
        // active from construction until release.
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        adEvents.addListener(AdEvent.AD_BREAK_START, this);
        adEvents.addListener(AdEvent.AD_BREAK_END, this);
    }

    @Override
    public void dispatchDisplayClick() {
        // The two format calls produce playerInstance.trigger('displayClick', {}); which the
        // script bridge then evaluates.
        String command = String.format("trigger('%s', %s);", "displayClick", "{}");
        webViewHolder.scriptBridge.evaluate(String.format("playerInstance.%s", command), true, true);
    }

    @Override
    public LiveData<Boolean> isAdPlaying() {
        return adPlaying;
    }

    @Override
    public void onAdBreakEnd(AdBreakEndEvent adBreakEndEvent) {
        adPlaying.setValue(false);
    }

    @Override
    public void onAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        adPlaying.setValue(true);
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        adPlaying.setValue(false);
    }

    @Override
    public LiveData<Boolean> isSubtitleViewVisible() {
        return subtitleViewVisible;
    }

    @Override
    public void setSubtitleViewVisibility(boolean visible) {
        subtitleViewVisible.setValue(visible);
    }

    /**
     * Undoes the three registrations made in the constructor and drops the ad bus.
     */
    @Override
    public void release() {
        super.release();
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        adEvents.removeListener(AdEvent.AD_BREAK_START, this);
        adEvents.removeListener(AdEvent.AD_BREAK_END, this);
        adEvents = null;
    }

    /**
     * Exposes the inherited initialized flag; PlayerControlsViewModel reads it to decide whether
     * the layer may show while PLAYING and whether the idle overlay appears.
     */
    @Override
    public boolean getIsInitialized(){
        return initialized;
    }
}
