/**
 * Stands in for the JW Player SDK (the SDK is not served): the core player: its model, components, fullscreen state, playlist and picture-in-picture controller.
 */
package com.longtailvideo.jwplayer.core;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import androidx.lifecycle.Lifecycle;
import com.jwplayer.api.ApiCallbacks;
import com.jwplayer.api.json.helpers.PlayerConfigJsonHelper;
import com.jwplayer.internal.PlayerCoreFacade;
import com.jwplayer.internal.components.ComponentRegistry;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.setup.PlayerSetup;
import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.cast.CastController;
import com.longtailvideo.jwplayer.core.providers.ComponentProviders;
import com.longtailvideo.jwplayer.pip.PipController;
import corewebview.CoreRouter;
import device.AppInfo;
import eventbus.CastEventDispatcher;
import eventbus.GeneralEventDispatcher;
import eventbus.PlaybackEventDispatcher;
import eventbus.PlaylistEventDispatcher;
import eventbus.SeekEventDispatcher;
import eventbus.ViewabilityEventDispatcher;
import eventhandlers.PlaybackEventHandler;
import fullscreen.FullscreenState;
import initialization.CoreSetupListener;
import initialization.SetupClient;
import initialization.SetupInitializationHandler;
import model.CoreStateObserver;
import model.CoreStateSync;
import model.PlayerStateModel;
import model.PlaylistModel;
import network.NetworkMonitor;

public class CorePlayer extends PlayerCore {
    public final PlayerStateModel model;
    public final ComponentRegistry componentController;
    public final FullscreenState fullscreenState;
    public final ItemSource itemSource;
    /** The internal bus of setup events. */
    public final GeneralEventDispatcher generalEvents;
    public PipController pipController;

    public CorePlayer(Context context, Lifecycle lifecycle, Handler handler, WebView webView, JWPlayerView playerView,
                      PlayerConfig config, PlaybackEventHandler playbackEventHandler,
                      PlaybackEventDispatcher playbackEvents, PlaylistEventDispatcher playlistEvents,
                      SeekEventDispatcher seekEvents, ViewabilityEventDispatcher viewabilityEvents,
                      GeneralEventDispatcher generalEvents, CastEventDispatcher castEvents, PlayerStateModel model,
                      FullscreenState fullscreenState, ApiCallbacks apiCallbacks, SetupClient setupClient,
                      PlayerSetup.Loader loader, CoreSetupListener coreSetupListener,
                      SetupInitializationHandler setupInitializationHandler, NetworkMonitor networkMonitor,
                      AppInfo appInfo, CoreBridge core, CoreStateSync coreStateSync,
                      CoreStateObserver coreStateObserver, PlayerSetup.StateModel stateModel,
                      PlayerSetup.ConfigModel configModel, PlayerConfigJsonHelper configJsonHelper,
                      PlayerSetup.JsBridgeHandler jsBridgeHandler, ControlsContainerView controlsContainer,
                      CoreRouter coreRouter, CastController castController, ComponentRegistry componentController,
                      ComponentProviders componentProviders, PlayerCoreFacade playerCommands) {
        this.model = model;
        this.generalEvents = generalEvents;
        this.fullscreenState = fullscreenState;
        this.castController = castController;
        this.componentController = componentController;
        PlaylistModel playlist = new PlaylistModel();
        this.itemSource = () -> playlist;
    }

    /** Gives the current playlist. */
    public interface ItemSource {
        PlaylistModel current();
    }
}
