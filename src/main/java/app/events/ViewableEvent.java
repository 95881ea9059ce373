/*
 * Holds a single constant tying the viewable event to VideoPlayerEvents.OnViewableListener, so
 * viewability can be handled through PlayerEventType like the other event groups.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public enum ViewableEvent implements PlayerEventType {
    VIEWABLE("viewable", VideoPlayerEvents.OnViewableListener.class);
    
    private Class listenerType;
    private String name;

    private ViewableEvent(String name, Class listenerType) {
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
