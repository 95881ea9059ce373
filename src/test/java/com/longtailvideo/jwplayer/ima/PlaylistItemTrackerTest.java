/*
 * Checks that PlaylistItemTracker empties its private pendingEvents list when a playlist item
 * arrives, and that it stops listening once its lifecycle is destroyed. Reflection reaches the
 * list so that a stale entry can be added before the dispatch.
 */
package com.longtailvideo.jwplayer.ima;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import app.events.PlaylistEventType;
import eventbus.PlaylistEventBus;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaylistItemTrackerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void clearsOnANewItemAndUnsubscribesOnDestroy() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        LifecycleOwner owner = () -> null;
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(owner);
        // RESUMED, so the later ON_DESTROY is a real transition for the tracker.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        PlaylistEventBus playlist = new PlaylistEventBus(handler);
        PlaylistItemTracker tracker = new PlaylistItemTracker(lifecycle, handler, playlist);
        // Runs anything the constructor posted to the main looper before the list is seeded.
        shadowOf(Looper.getMainLooper()).idle();
        Field field = PlaylistItemTracker.class.getDeclaredField("pendingEvents");
        field.setAccessible(true);
        List<Object> pending = (List<Object>) field.get(tracker);
        // Any object will do, because only emptiness is checked; the unchecked cast is what the
        // annotation covers.
        pending.add("left over");

        // An item event at index 1 carrying an empty item empties the list.
        playlist.dispatch(PlaylistEventType.PLAYLIST_ITEM, new PlaylistItemEvent(null, 1, new PlaylistItem.Builder().build()));
        assertTrue(pending.isEmpty());

        assertTrue(playlist.hasListener(PlaylistEventType.PLAYLIST_ITEM, tracker));
        // Moving from RESUMED to destroyed removes the tracker's PLAYLIST_ITEM listener.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertFalse(playlist.hasListener(PlaylistEventType.PLAYLIST_ITEM, tracker));
    }
}
