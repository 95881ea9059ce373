/*
 * Maps the Pip plugin's open and close events to PipPluginEvents listener interfaces behind
 * PlayerEventType.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.PipPluginEvents;

public enum PipEvent implements PlayerEventType {
    /**
     * The names open and close recur in RelatedEvent and SharingEvent, so a name alone does not
     * identify the event; the enum type does.
     */
    OPEN("open", PipPluginEvents.OnPipOpenListener.class),
    CLOSE("close", PipPluginEvents.OnPipCloseListener.class);
    
    private Class listenerType;
    private String name;

    private PipEvent(String name, Class listenerType) {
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
