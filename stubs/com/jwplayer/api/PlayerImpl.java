/**
 * Stands in for the JW Player SDK (the SDK is not served): the public player. Its setup checks the licence first; a refused key ends in the setup-error event to the player's listeners,
 * and play() on a player that is not set up reports an error event, as a player that cannot start playback.
 */
package com.jwplayer.api;

import android.os.Handler;
import android.webkit.WebView;
import androidx.lifecycle.Lifecycle;
import app.events.AdEvent;
import app.events.AudioTrackEvent;
import app.events.BufferEventType;
import app.events.CaptionsEvent;
import app.events.CastEventType;
import app.events.ControlsEvent;
import app.events.PlayerEventType;
import app.events.FullscreenEventType;
import app.events.LevelsEvent;
import app.events.MetadataEvent;
import app.events.PipEvent;
import app.events.PlaybackEvent;
import app.events.PlaylistEventType;
import app.events.RelatedEvent;
import app.events.SeekEventType;
import app.events.SetupEvent;
import app.events.SharingEvent;
import app.events.ViewableEvent;
import app.events.VolumeEvent;
import com.jwplayer.internal.LicenseApiInitProvider;
import com.jwplayer.internal.PlayerCoreFacade;
import com.jwplayer.pub.api.FriendlyAdObstructions;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.fullscreen.FullscreenHandler;
import com.jwplayer.pub.view.JWPlayerView;
import eventbus.*;
import fullscreen.FullscreenState;
import model.PlayerStateModel;

public class PlayerImpl implements JWPlayer {
    public final com.longtailvideo.jwplayer.core.CorePlayer corePlayer;
    public final com.longtailvideo.jwplayer.pip.PipController pipController;
    public final com.jwplayer.ui.UiViewModels uiViewModels;
    private final LicenseApiInitProvider licenseProvider;
    private final PlayerStateModel model;
    private final FullscreenState fullscreenState;
    private final PlayerCoreFacade playerCommands;
    private final GeneralEventDispatcher generalEvents;
    private final PlaybackEventDispatcher playbackEvents;
    private boolean setUp;
    private final Object[][] routes;
    private final FriendlyAdObstructions friendlyAdObstructions = new FriendlyAdObstructions();

    public PlayerImpl(Lifecycle lifecycle, Handler handler, JWPlayerView playerView, WebView webView,
                      com.longtailvideo.jwplayer.core.CorePlayer corePlayer, LicenseApiInitProvider licenseProvider,
                      com.longtailvideo.jwplayer.core.update.UpdateChecker updateChecker, PlayerStateModel model,
                      FullscreenState fullscreenState, runtime.PlaybackStateListener playbackStateListener,
                      tracking.TrackingState trackingState, model.PlaylistJsBridge playlistJsBridge,
                      tracking.TrackingInitListener trackingInitListener,
                      com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl exoPlayerSetting, ApiCallbacks apiCallbacks,
                      initialization.SetupInitializationHandler setupInitializationHandler,
                      com.longtailvideo.jwplayer.player.ViewabilityTracker viewabilityTracker,
                      eventhandlers.PlaybackEventHandler playbackEventHandler, ViewabilityEventDispatcher viewabilityInternal,
                      PlaybackEventDispatcher playback, AdvertisingEventDispatcher ads, AudioEventDispatcher audio,
                      BufferEventDispatcher buffer, CaptionsEventDispatcher captions, ControlsEventDispatcher controls,
                      MetadataEventDispatcher metadata, PlaylistEventDispatcher playlist, QualityEventDispatcher quality,
                      RelatedEventDispatcher related, SharingEventDispatcher sharing, PipEventDispatcher pip,
                      SeekEventDispatcher seek, ViewabilityEventDispatcher viewability, VolumeEventDispatcher volume,
                      GeneralEventDispatcher general, ResizeEventDispatcher resize, CastEventDispatcher cast,
                      com.jwplayer.ui.UiViewModels uiViewModels,
                      com.jwplayer.ui.PlaybackVisibilityController visibilityController,
                      com.jwplayer.ui.ControlsBinder controlsBinder, com.longtailvideo.jwplayer.pip.PipController pipController,
                      tracking.TrackingAdapter trackingAdapter, webstate.WebViewState webViewState,
                      com.jwplayer.internal.CoreCommandApi coreCommandApi, com.jwplayer.internal.AdsApi adsApi,
                      com.jwplayer.internal.CoreApi coreApi, com.jwplayer.internal.ModelApi modelApi,
                      com.jwplayer.internal.CastApi castApi, corewebview.CoreWebViewManager coreWebViewManager,
                      com.jwplayer.internal.StateApi stateApi, PlayerCoreFacade playerCommands) {
        this.corePlayer = corePlayer;
        this.pipController = pipController;
        this.uiViewModels = uiViewModels;
        this.licenseProvider = licenseProvider;
        this.model = model;
        this.fullscreenState = fullscreenState;
        this.playerCommands = playerCommands;
        this.generalEvents = general;
        this.playbackEvents = playback;
        // The public event types reach the bus of their category
        routes = new Object[][]{
                {PlaybackEvent.values(), playback}, {AdEvent.values(), ads}, {AudioTrackEvent.values(), audio},
                {BufferEventType.values(), buffer}, {CaptionsEvent.values(), captions}, {ControlsEvent.values(), controls},
                {MetadataEvent.values(), metadata}, {PlaylistEventType.values(), playlist}, {LevelsEvent.values(), quality},
                {RelatedEvent.values(), related}, {SharingEvent.values(), sharing}, {PipEvent.values(), pip},
                {SeekEventType.values(), seek}, {ViewableEvent.values(), viewability}, {VolumeEvent.values(), volume},
                {SetupEvent.values(), general}, {FullscreenEventType.values(), resize}, {CastEventType.values(), cast}};
    }

    @Override
    public boolean addListener(EventType type, Object listener) {
        for (Object[] route : routes) {
            for (PlayerEventType eventType : (PlayerEventType[]) route[0]) {
                if (((Enum<?>) eventType).name().equals(type.name()) && eventType.getListenerType().isInstance(listener)) {
                    return ((EventDispatcher) route[1]).addListener(eventType, listener);
                }
            }
        }
        return false;
    }

    @Override
    public void setup(PlayerConfig config) {
        uiViewModels.applyConfig(config);
        String error = licenseProvider.checkLicense();
        if (error != null) {
            model.state = PlayerState.ERROR;
            // as the core's setup handler does, to the internal bus and to the player's listeners
            SetupErrorEvent event = new SetupErrorEvent(this, error, LicenseApiInitProvider.INVALID_LICENSE_KEY);
            corePlayer.generalEvents.dispatch(SetupEvent.SETUP_ERROR, event);
            generalEvents.dispatch(SetupEvent.SETUP_ERROR, event);
        } else {
            setUp = true;
        }
    }

    @Override
    public void play() {
        if (!setUp) {
            playbackEvents.dispatch(PlaybackEvent.ERROR, new ErrorEvent(this, "Player not set up: licence refused", null,
                    LicenseApiInitProvider.INVALID_LICENSE_KEY));
            return;
        }
        playerCommands.play();
    }

    @Override
    public void pause() {
        playerCommands.pause();
    }

    @Override
    public void stop() {
        // In this stub, stop only pauses, unlike the JW Player SDK, where stop ends playback
        // rather than pausing it.
        playerCommands.pause();
    }

    @Override
    public void pauseAd(boolean pause) {
    }

    @Override
    public PlayerState getState() {
        return model.state;
    }

    @Override
    public double getPosition() {
        // This stub always gives 0, unlike the SDK, whose getPosition gives the current playback
        // position in seconds.
        return 0;
    }

    @Override
    public boolean getFullscreen() {
        return fullscreenState.fullscreen;
    }

    @Override
    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        fullscreenState.fullscreen = fullscreen;
        FullscreenHandler handler = fullscreenState.fullscreenHandler;
        if (handler != null) {
            if (fullscreen) {
                handler.onFullscreenRequested();
            } else {
                handler.onFullscreenExitRequested();
            }
        }
    }

    @Override
    public void setFullscreenHandler(FullscreenHandler handler) {
        fullscreenState.fullscreenHandler = handler;
    }

    @Override
    public FriendlyAdObstructions getFriendlyAdObstructions() {
        return friendlyAdObstructions;
    }
}
