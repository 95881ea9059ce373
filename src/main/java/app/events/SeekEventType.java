/*
 * Maps the seek, seeked and time event names to their listener interfaces, each read back through
 * the PlayerEventType getters.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

/**
 * Seek events; TIME is grouped here with seek start and end.
 */
public enum SeekEventType implements PlayerEventType {
    SEEK("seek", VideoPlayerEvents.OnSeekListener.class),
    SEEKED("seeked", VideoPlayerEvents.OnSeekedListener.class),
    /**
     * Listeners register for TIME through this enum even though it is not a seek step.
     */
    TIME("time", VideoPlayerEvents.OnTimeListener.class);
    
    private Class listenerType;
    private String name;

    private SeekEventType(String name, Class listenerType) {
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
