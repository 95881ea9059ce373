/*
 * Checks the player event enums, where each constant pairs an event name with the listener
 * interface that receives it. Within each listed enum, names must be unique and each constant
 * needs its own listener type. Every listener type must be an interface.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventTypesTest {

    @Test
    public void eachEventNamesItsListenerType() {
        assertEquals("adBreakStart", AdEvent.AD_BREAK_START.getName());
        assertEquals(AdvertisingEvents.OnAdBreakStartListener.class, AdEvent.AD_BREAK_START.getListenerType());
        assertEquals("play", PlaybackEvent.PLAY.getName());
        assertEquals(VideoPlayerEvents.OnPlayListener.class, PlaybackEvent.PLAY.getListenerType());
        assertEquals("playlistItem", PlaylistEventType.PLAYLIST_ITEM.getName());
        assertEquals(VideoPlayerEvents.OnPlaylistItemListener.class, PlaylistEventType.PLAYLIST_ITEM.getListenerType());

        // Only enums in this list get the uniqueness and interface checks.
        List<Class<? extends PlayerEventType>> enums = Arrays.asList(AdEvent.class, AudioTrackEvent.class, BufferEventType.class,
                CaptionsEvent.class, CastEventType.class, ControlsEvent.class, FullscreenEventType.class, LevelsEvent.class,
                MetadataEvent.class, PipEvent.class, PlaybackEvent.class, PlaylistEventType.class, RelatedEvent.class,
                SeekEventType.class, SetupEvent.class, SharingEvent.class, ViewableEvent.class, VolumeEvent.class);
        for (Class<? extends PlayerEventType> type : enums) {
            Set<String> names = new HashSet<>();
            Set<Class> listeners = new HashSet<>();
            // Fresh sets for each enum mean a false add flags a repeat within one enum, not across
            // enums.
            for (PlayerEventType event : type.getEnumConstants()) {
                assertTrue(event + " has a name", names.add(event.getName()));
                assertTrue(event + " has its own listener type", listeners.add(event.getListenerType()));
                assertTrue(event.getListenerType().isInterface());
            }
        }
    }
}
