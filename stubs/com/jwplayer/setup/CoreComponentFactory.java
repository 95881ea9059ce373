/**
 * Stands in for the JW Player SDK (the SDK is not served): makes the player components and their providers.
 */
package com.jwplayer.setup;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import androidx.lifecycle.Lifecycle;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.view.JWPlayerView;
import com.longtailvideo.jwplayer.core.commands.CoreMediaCommands;
import com.longtailvideo.jwplayer.core.providers.ComponentProviders;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;
import eventbus.ImaEventDispatcher;
import eventdata.EventSystem;
import initialization.SetupInitializationHandler;
import java.util.ArrayList;
import java.util.List;
import model.CoreStateObserver;
import model.PlayerStateModel;
import playercomponents.ComponentErrorReporter;
import playercomponents.PlayerComponent;
import tracking.TrackingInitListener;
import tracking.TrackingState;

public class CoreComponentFactory {
    public static List<PlayerComponent> createComponents(Lifecycle lifecycle, WebView webView, Handler handler,
            Context context, JWPlayerView playerView, ExoPlayerSettingImpl exoPlayerSetting, EventSystem eventSystem,
            PlayerStateModel model, TrackingInitListener trackingInitListener,
            SetupInitializationHandler setupInitializationHandler, TrackingState trackingState, boolean amazonDevice,
            List<JWPlayer.PlayerInitializationListener> initListeners, CoreStateObserver coreStateObserver,
            ComponentErrorReporter errorReporter, ImaEventDispatcher imaEvents, CoreMediaCommands mediaCommands) {
        return new ArrayList<>();
    }

    public static ComponentProviders createProviders(Lifecycle lifecycle, Handler handler, Context context,
            JWPlayerView playerView, ExoPlayerSettingImpl exoPlayerSetting, EventSystem eventSystem,
            PlayerStateModel model, TrackingInitListener trackingInitListener,
            SetupInitializationHandler setupInitializationHandler, TrackingState trackingState, boolean amazonDevice,
            List<JWPlayer.PlayerInitializationListener> initListeners, CoreStateObserver coreStateObserver,
            ComponentErrorReporter errorReporter, ImaEventDispatcher imaEvents, CoreMediaCommands mediaCommands) {
        return new ComponentProviders();
    }
}
