/*
 * Maps the playlist, playlistItem and playlistComplete events to their VideoPlayerEvents listener
 * interfaces, read back through getName and getListenerType.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public enum PlaylistEventType implements PlayerEventType {
    PLAYLIST("playlist", VideoPlayerEvents.OnPlaylistListener.class),
    PLAYLIST_ITEM("playlistItem", VideoPlayerEvents.OnPlaylistItemListener.class),
    PLAYLIST_COMPLETE("playlistComplete", VideoPlayerEvents.OnPlaylistCompleteListener.class);
    
    /**
     * Assigned once per constant in the constructor and never reassigned, though not declared
     * final.
     */
    private Class listenerType;
    private String name;

    private PlaylistEventType(String name, Class listenerType) {
        this.name = name;
        this.listenerType = listenerType;
    }

    public final String getName() {
        return this.name;
    }

    public final Class getListenerType() {
        return this.listenerType;
    }
}
