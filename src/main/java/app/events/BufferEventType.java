/*
 * Pairs the player's buffer-change event name with its listener interface, which callers read back
 * through the PlayerEventType getters.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

/**
 * A single buffer event; its name differs from PlaybackEvent.BUFFER ("buffer").
 */
public enum BufferEventType implements PlayerEventType {
    BUFFER_CHANGE("bufferChange", VideoPlayerEvents.OnBufferChangeListener.class);
    
    /**
     * Raw Class, set once by the constructor and returned unchanged by getListenerType.
     */
    private Class listenerType;
    private String name;

    private BufferEventType(String name, Class listenerType) {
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
