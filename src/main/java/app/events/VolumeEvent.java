/*
 * Maps the mute and volume events to their VideoPlayerEvents listener interfaces, read through the
 * PlayerEventType getters.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public enum VolumeEvent implements PlayerEventType {
    MUTE("mute", VideoPlayerEvents.OnMuteListener.class),
    VOLUME("volume", VideoPlayerEvents.OnVolumeListener.class);
    
    /**
     * Both fields are set only by the constructor, once for each constant.
     */
    private Class listenerType;
    private String name;

    private VolumeEvent(String name, Class listenerType) {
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
