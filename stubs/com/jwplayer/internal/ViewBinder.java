package com.jwplayer.internal;

import com.jwplayer.pub.view.JWPlayerView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): binds the player view to the core player.
 */
public class ViewBinder {
    public ViewBinder(JWPlayerView playerView, com.longtailvideo.jwplayer.core.CorePlayer corePlayer, com.jwplayer.ui.views.ControlsContainerView controlsContainerView, eventbus.AdvertisingEventDispatcher primaryAdEvents, eventbus.AdvertisingEventDispatcher secondaryAdEvents, eventbus.ResizeEventDispatcher resizeEventDispatcher, eventbus.ControlsEventDispatcher controlsEventDispatcher, eventbus.GeneralEventDispatcher generalEventDispatcher, com.longtailvideo.jwplayer.pip.PipController pipController, com.jwplayer.setup.LayoutSettings layoutSettings, CoreCommandApi coreCommandApi, AdsApi adsApi) {
    }
}
