/*
 * Pairs the fullscreen event name with its listener interface, exposed through the PlayerEventType
 * getters.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

/**
 * A single fullscreen event; its listener comes from VideoPlayerEvents.
 */
public enum FullscreenEventType implements PlayerEventType {
    /**
     * The only constant of this enum.
     */
    FULLSCREEN("fullscreen", VideoPlayerEvents.OnFullscreenListener.class);
    
    private Class listenerType;
    /**
     * Final after construction in practice: only the constructor assigns it.
     */
    private String name;

    private FullscreenEventType(String name, Class listenerType) {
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
