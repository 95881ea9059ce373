/*
 * Pairs the casting event name with the listener interface that receives it, read through the
 * PlayerEventType getters.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.CastingEvents;

/**
 * A single casting event, whose listener comes from CastingEvents.
 */
public enum CastEventType implements PlayerEventType {
    /**
     * The only constant, so removing a cast listener always names CAST.
     */
    CAST("cast", CastingEvents.OnCastListener.class);
    
    private Class listenerType;
    private String name;

    private CastEventType(String name, Class listenerType) {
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
