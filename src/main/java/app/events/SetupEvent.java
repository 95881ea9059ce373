/*
 * Maps the setup, ready and setupError events to listener interfaces for PlayerEventType lookup.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public enum SetupEvent implements PlayerEventType {
    /**
     * Unlike the other two constants, this listener comes from initialization.SetupListener rather
     * than VideoPlayerEvents, so the class is named by its full package path.
     */
    SETUP("setup", initialization.SetupListener.class),
    READY("ready", VideoPlayerEvents.OnReadyListener.class),
    SETUP_ERROR("setupError", VideoPlayerEvents.OnSetupErrorListener.class);
    
    private Class listenerType;
    private String name;

    private SetupEvent(String name, Class listenerType) {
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
