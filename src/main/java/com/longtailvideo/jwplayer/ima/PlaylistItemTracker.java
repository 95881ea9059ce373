/*
 * Holds a list of pending events that is emptied each time the playlist event bus reports a new
 * playlist item. The constructor subscribes to the bus at once, but creates its lifecycle observer
 * in a task posted to the handler, so the observer is attached later on the handler's thread. That
 * observer removes the subscription when the lifecycle is destroyed.
 */
package com.longtailvideo.jwplayer.ima;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

import app.events.PlaylistEventType;

import eventbus.PlaylistEventBus;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistItemTracker implements VideoPlayerEvents.OnPlaylistItemListener {
    PlaylistEventBus eventEmitter;
    private List pendingEvents = new ArrayList();
    /**
     * Holds the observer so it stays referenced as long as the tracker.
     */
    private PlaylistItemTrackerLifecycleObserver lifecycleObserver; // keep a reference

    public PlaylistItemTracker(Lifecycle lifecycle,
                               Handler handler,
                               PlaylistEventBus eventEmitter) {
        this.eventEmitter = eventEmitter;
        handler.post(() -> registerLifecycle(lifecycle));
        eventEmitter.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    private void registerLifecycle(Lifecycle lifecycle) {
        lifecycleObserver = new PlaylistItemTrackerLifecycleObserver(lifecycle, this);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        this.pendingEvents.clear();
    }
}
