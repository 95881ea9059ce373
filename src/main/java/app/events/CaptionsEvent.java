/*
 * Pairs the captionsList and captionsChanged events with their name strings and VideoPlayerEvents
 * listener interfaces, read through the PlayerEventType getters.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public enum CaptionsEvent implements PlayerEventType {
    CAPTIONS_LIST("captionsList", VideoPlayerEvents.OnCaptionsListListener.class),
    CAPTIONS_CHANGED("captionsChanged", VideoPlayerEvents.OnCaptionsChangedListener.class);
    
    /**
     * Both fields are assigned only in the constructor, once per constant.
     */
    private Class listenerType;
    private String name;

    private CaptionsEvent(String name, Class listenerType) {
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
