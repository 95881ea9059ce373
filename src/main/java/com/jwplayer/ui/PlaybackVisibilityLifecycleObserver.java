package com.jwplayer.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.events.AdEvent;
import app.events.CastEventType;
import app.events.PlaybackEvent;
import app.events.PlaylistEventType;

/**
 * Detaches the controller when the lifecycle is destroyed. Every listener the controller's
 * constructor registers must be removed here, or it stays registered after destroy.
 */
public class PlaybackVisibilityLifecycleObserver implements LifecycleObserver {
    private PlaybackVisibilityController controller;

    public PlaybackVisibilityLifecycleObserver(Lifecycle lifecycle, PlaybackVisibilityController controller) {
        this.controller = controller;
        // Created by the controller after its buses and accessibility manager are assigned,
        // because the destroy handler reads those fields.
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        PlaybackVisibilityController playbackVisibilityController = this.controller;
        playbackVisibilityController.playerEvents.removeListener(PlaybackEvent.PLAY, playbackVisibilityController);
        playbackVisibilityController.playerEvents.removeListener(PlaybackEvent.ERROR, playbackVisibilityController);
        playbackVisibilityController.playerEvents.removeListener(PlaybackEvent.PAUSE, playbackVisibilityController);
        playbackVisibilityController.playerEvents.removeListener(PlaybackEvent.IDLE, playbackVisibilityController);
        playbackVisibilityController.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, playbackVisibilityController);
        playbackVisibilityController.adEvents.removeListener(AdEvent.AD_BREAK_START, playbackVisibilityController);
        playbackVisibilityController.adEvents.removeListener(AdEvent.AD_BREAK_END, playbackVisibilityController);
        playbackVisibilityController.castEvents.removeListener(CastEventType.CAST, playbackVisibilityController);
        playbackVisibilityController.accessibilityManager.removeAccessibilityStateChangeListener(playbackVisibilityController);
    }
}
