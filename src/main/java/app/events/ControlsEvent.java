/*
 * Describes three player UI events (controls, displayClick and controlbarVisibility), each tied to
 * its name string and its VideoPlayerEvents listener interface for use through PlayerEventType.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public enum ControlsEvent implements PlayerEventType {
    CONTROLS("controls", VideoPlayerEvents.OnControlsListener.class),
    DISPLAY_CLICK("displayClick", VideoPlayerEvents.OnDisplayClickListener.class),
    /**
     * The listener class writes ControlBar with a capital B, while the event name is
     * controlbarVisibility, so neither can be derived from the other.
     */
    CONTROLBAR_VISIBILITY("controlbarVisibility", VideoPlayerEvents.OnControlBarVisibilityListener.class);
    
    private Class listenerType;
    private String name;

    private ControlsEvent(String name, Class listenerType) {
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
