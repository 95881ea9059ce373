package com.longtailvideo.jwplayer.player;

import android.content.Context;
import android.os.Handler;
import androidx.lifecycle.Lifecycle;
import com.jwplayer.pub.view.JWPlayerView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): drives the native video player.
 */
public class ExoPlayerController {
    public ExoPlayerController(Context context, Lifecycle lifecycle, JWPlayerView playerView, Handler handler, model.PlayerStateModel playerStateModel, ExoPlayerSettingImpl exoPlayerSettingImpl, eventbus.AdvertisingEventDispatcher advertisingEventDispatcher, eventbus.ControlsEventDispatcher controlsEventDispatcher, display.DisplayHelper displayHelper, initialization.SetupInitializationHandler.InitializationState initializationState) {
    }
}
