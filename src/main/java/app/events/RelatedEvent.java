/*
 * Pairs the Related plugin's open, close and play events with RelatedPluginEvents listener
 * interfaces behind PlayerEventType.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.RelatedPluginEvents;

public enum RelatedEvent implements PlayerEventType {
    OPEN("open", RelatedPluginEvents.OnRelatedOpenListener.class),
    CLOSE("close", RelatedPluginEvents.OnRelatedCloseListener.class),
    /**
     * Shares the play name with PlaybackEvent.PLAY, and open and close with PipEvent and
     * SharingEvent.
     */
    PLAY("play", RelatedPluginEvents.OnRelatedPlayListener.class);

    private Class listenerType;
    private String name;

    private RelatedEvent(String name, Class listenerType) {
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
