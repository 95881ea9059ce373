/*
 * Pairs the Sharing plugin's open, close and click events with SharingPluginEvents listener
 * interfaces behind PlayerEventType.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.SharingPluginEvents;

public enum SharingEvent implements PlayerEventType {
    OPEN("open", SharingPluginEvents.OnSharingOpenListener.class),
    CLOSE("close", SharingPluginEvents.OnSharingCloseListener.class),
    /**
     * The name click is unique among these enums, but open and close repeat in PipEvent and
     * RelatedEvent.
     */
    CLICK("click", SharingPluginEvents.OnSharingClickListener.class);
    
    private Class listenerType;
    private String name;

    private SharingEvent(String name, Class listenerType) {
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
