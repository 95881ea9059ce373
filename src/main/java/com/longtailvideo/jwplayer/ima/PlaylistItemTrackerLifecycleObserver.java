/*
 * Removes the tracker's playlist-item subscription when the lifecycle is destroyed, reaching the
 * bus through the tracker's package-visible eventEmitter field.
 */
package com.longtailvideo.jwplayer.ima;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.events.PlaylistEventType;

public class PlaylistItemTrackerLifecycleObserver implements LifecycleObserver {
    private PlaylistItemTracker tracker;

    public PlaylistItemTrackerLifecycleObserver(Lifecycle lifecycle, PlaylistItemTracker tracker) {
        this.tracker = tracker;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        tracker.eventEmitter.removeListener(PlaylistEventType.PLAYLIST_ITEM, tracker);
    }
}
