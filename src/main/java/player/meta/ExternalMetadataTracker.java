/*
 * Delivers external-metadata events to listeners when playback reaches each item's start time. The
 * constructor subscribes to play, playlist-item and seek dispatchers. A FireState per item is kept
 * in metadataStates, and the current provider's player is asked to run fireOrQueue at each start
 * time. An item reached while not playing is queued and fired on the next onPlay. A new playlist
 * item cancels outstanding messages and resets the map. A seek resets every item and queues those
 * whose range covers the offset. The JWPlayer from onPlayerInitialized is each event's source.
 */
package player.meta;

import com.google.android.exoplayer2.PlayerMessage;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.events.ExternalMetadataEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.SeekEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

import app.events.PlaybackEvent;
import app.events.PlaylistEventType;
import app.events.SeekEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ExternalMetadataTracker implements JWPlayer.PlayerInitializationListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPlaylistItemListener, VideoPlayerEvents.OnSeekListener {
    /**
     * Copy-on-write set, so fire can iterate while listeners are added or removed, and a listener
     * added twice is held once.
     */
    public Set<VideoPlayerEvents.OnExternalMetadataListener> metadataListeners;
    private final eventbus.EventDispatcher playEvents;
    private final eventbus.EventDispatcher seekEvents;
    private final eventbus.EventDispatcher playlistItemEvents;
    public HashMap<ExternalMetadata, FireState> metadataStates;
    /**
     * Only onPlay sets this and only onPlaylistItem clears it.
     */
    private boolean playing;
    /**
     * Messages scheduled for the current item; setMetadata cancels them before scheduling anew.
     */
    private ArrayList<PlayerMessage> pendingMessages;
    private com.longtailvideo.jwplayer.core.PlayerCore.Provider playerProvider;
    private JWPlayer player;

    public ExternalMetadataTracker(eventbus.EventDispatcher seekEvents, eventbus.EventDispatcher playEvents,
                                   eventbus.EventDispatcher playlistItemEvents, com.longtailvideo.jwplayer.core.PlayerCore.Provider playerProvider) {
        metadataStates = new HashMap();
        playing = false;
        pendingMessages = new ArrayList();
        metadataListeners = new CopyOnWriteArraySet();
        this.playEvents = playEvents;
        this.playlistItemEvents = playlistItemEvents;
        this.seekEvents = seekEvents;
        playEvents.addListener(PlaybackEvent.PLAY, this);
        playlistItemEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        seekEvents.addListener(SeekEventType.SEEK, this);
        this.playerProvider = playerProvider;
    }

    /**
     * Called by each scheduled message. While not playing the item becomes QUEUED, even if it had
     * fired; while playing it fires unless already FIRED, so repeated messages for one item
     * deliver once.
     */
    private void fireOrQueue(ExternalMetadata metadata) {
        if (!this.playing) {
           metadataStates.put(metadata, FireState.QUEUED);
        } else if (metadataStates.get(metadata) != FireState.FIRED) {
            fire(metadata);
        }
    }

    private void fire(ExternalMetadata metadata) {
        metadataStates.put(metadata, FireState.FIRED);
        ExternalMetadataEvent externalMetadataEvent = new ExternalMetadataEvent(player, metadata);

        Iterator<VideoPlayerEvents.OnExternalMetadataListener> iterator = metadataListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onMeta(externalMetadataEvent);
        }
    }

    @Override
    public final void onPlayerInitialized(JWPlayer jwPlayer) {
        player = jwPlayer;
    }

    /**
     * Cancels the old item's messages first so they cannot fire against the new metadata; a null
     * or empty list leaves no items and schedules nothing.
     */
    public final void setMetadata(List<ExternalMetadata> externalMetadata) {
        metadataStates.clear();

        Iterator<PlayerMessage> messages = pendingMessages.iterator();
        while (messages.hasNext()) {
            PlayerMessage message = messages.next();
            message.cancel();
        }
        pendingMessages.clear();
        if (externalMetadata != null && externalMetadata.size() > 0) {
            Iterator<ExternalMetadata> metadatas = externalMetadata.iterator();
            while (metadatas.hasNext()) {
                metadataStates.put(metadatas.next(), FireState.NOT_FIRED);
            }
            scheduleMessages();
        }
    }

    @Override
    public final void onPlay(PlayEvent playEvent) {
        playing = true;
        // Each play schedules a fresh message per item; fireOrQueue drops the repeats for items
        // already FIRED.
        scheduleMessages();
        if (metadataStates != null) {
            Set<ExternalMetadata> metadatas = metadataStates.keySet();
            // fire only replaces values of existing keys, which is not a structural change, so
            // iterating the key set here does not throw.
            for (ExternalMetadata metadata : metadatas) {
                if (metadataStates.get(metadata) == ExternalMetadataTracker.FireState.QUEUED) {
                    fire(metadata);
                }
            }
        }
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // Cleared first so messages for the new item queue until the next play.
        playing = false;
        setMetadata(playlistItemEvent.getPlaylistItem().getExternalMetadata());
    }

    @Override
    public final void onSeek(com.jwplayer.pub.api.events.SeekEvent seekEvent) {
        Iterator<ExternalMetadata> itr = metadataStates.keySet().iterator();
        while (itr.hasNext()) {
            metadataStates.put(itr.next(), FireState.NOT_FIRED);
        }

        Set<ExternalMetadata> metadatas = metadataStates.keySet();
        for (ExternalMetadata metadata : metadatas) {
            double offset = seekEvent.getOffset();
            // E.g. an item spanning 10 to 20 with a seek offset of 15 becomes QUEUED and fires on
            // the next onPlay; the others stay NOT_FIRED.
            if (offset >= metadata.getStartTime() && offset <= metadata.getEndTime()) {
                metadataStates.put(metadata, FireState.QUEUED);
            }
        }
    }

    /**
     * Schedules one message per item at its start time. No message is scheduled while the
     * provider's player is null.
     */
    private void scheduleMessages() {
        if (metadataStates != null) {
            Set<ExternalMetadata> metadatas = metadataStates.keySet();
            for (ExternalMetadata metadata : metadatas) {
                // E.g. a start time of 12.5 schedules at 12500 ms; the int cast drops any fraction
                // of a millisecond.
                if (((com.longtailvideo.jwplayer.core.providers.MediaProvider)playerProvider.current()).player != null) {
                    // start time is in seconds, the message position in milliseconds
                    PlayerMessage message = ((com.longtailvideo.jwplayer.player.ExoPlayerFacade)((com.longtailvideo.jwplayer.core.providers.MediaProvider)playerProvider.current()).player).scheduleMessage((int) (metadata.getStartTime() * 1000), metadata, payload -> fireOrQueue(payload));
                    pendingMessages.add(message);
                }
            }
        }
    }

     /**
      * NOT_FIRED awaits its message, QUEUED waits for play, and FIRED has been delivered since the
      * last reset.
      */
     enum FireState {
        NOT_FIRED,
        QUEUED,
        FIRED;

        private FireState() {
        }
    }
}
