/*
 * Ties a visibility controller to an Android lifecycle: it registers with the lifecycle when
 * built, and on destroy removes the controller from all eight event subscriptions and the
 * accessibility listener that the controller's constructor added.
 */
package com.jwplayer.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.events.AdEvent;
import app.events.CastEventType;
import app.events.PlaybackEvent;
import app.events.PlaylistEventType;

public class PlaybackVisibilityLifecycleObserver implements LifecycleObserver {
    private PlaybackVisibilityController controller;

    public PlaybackVisibilityLifecycleObserver(Lifecycle lifecycle, PlaybackVisibilityController controller) {
        this.controller = controller;
        lifecycle.addObserver(this);
    }

    /**
     * Removal mirrors the constructor's registrations one for one; any event a controller starts
     * listening to must be removed here as well.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        controller.playerEvents.removeListener(PlaybackEvent.PLAY, controller);
        controller.playerEvents.removeListener(PlaybackEvent.ERROR, controller);
        controller.playerEvents.removeListener(PlaybackEvent.PAUSE, controller);
        controller.playerEvents.removeListener(PlaybackEvent.IDLE, controller);
        controller.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, controller);
        controller.adEvents.removeListener(AdEvent.AD_BREAK_START, controller);
        controller.adEvents.removeListener(AdEvent.AD_BREAK_END, controller);
        controller.castEvents.removeListener(CastEventType.CAST, controller);
        controller.accessibilityManager.removeAccessibilityStateChangeListener(controller);
    }
}
