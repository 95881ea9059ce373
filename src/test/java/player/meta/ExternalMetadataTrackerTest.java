package player.meta;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.SeekEvent;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.core.providers.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.events.PlaybackEvent;
import app.events.PlaylistEventType;
import app.events.SeekEventType;
import eventbus.PlaybackEventBus;
import eventbus.PlaylistEventBus;
import eventbus.SeekEventBus;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExternalMetadataTrackerTest {

    @Test
    public void firesEachCueOnceUntilASeek() {
        Handler handler = new Handler(Looper.getMainLooper());
        SeekEventBus seeks = new SeekEventBus(handler);
        PlaybackEventBus playback = new PlaybackEventBus(handler);
        PlaylistEventBus playlist = new PlaylistEventBus(handler);
        ExternalMetadataTracker tracker = new ExternalMetadataTracker(seeks, playback, playlist,
                () -> new MediaProvider(null, false));
        List<String> fired = new ArrayList<>();
        tracker.metadataListeners.add(event -> fired.add(event.getExternalMetadata().getId()));
        ExternalMetadata intro = new ExternalMetadata("intro", 0, 5);
        ExternalMetadata middle = new ExternalMetadata("middle", 10, 20);
        PlaylistItem item = new PlaylistItem.Builder().externalMetadata(Arrays.asList(intro, middle)).build();

        playlist.dispatch(PlaylistEventType.PLAYLIST_ITEM, new PlaylistItemEvent(null, 0, item));
        seeks.dispatch(SeekEventType.SEEK, new SeekEvent(null, 0, 12));
        playback.dispatch(PlaybackEvent.PLAY, new PlayEvent(null));
        playback.dispatch(PlaybackEvent.PLAY, new PlayEvent(null));
        assertEquals(Arrays.asList("middle"), fired);

        seeks.dispatch(SeekEventType.SEEK, new SeekEvent(null, 12, 15));
        playback.dispatch(PlaybackEvent.PLAY, new PlayEvent(null));
        seeks.dispatch(SeekEventType.SEEK, new SeekEvent(null, 15, 5));
        playback.dispatch(PlaybackEvent.PLAY, new PlayEvent(null));
        assertEquals(Arrays.asList("middle", "middle", "intro"), fired);

        // A new item starts afresh: nothing is queued until a seek or a start time is reached.
        playlist.dispatch(PlaylistEventType.PLAYLIST_ITEM, new PlaylistItemEvent(null, 1, item));
        playback.dispatch(PlaybackEvent.PLAY, new PlayEvent(null));
        assertEquals(3, fired.size());
    }
}
