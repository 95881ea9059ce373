/*
 * Maps the levels, levelsChanged and visualQuality events to their name strings and
 * VideoPlayerEvents listener interfaces, read through PlayerEventType.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public enum LevelsEvent implements PlayerEventType {
    LEVELS("levels", VideoPlayerEvents.OnLevelsListener.class),
    LEVELS_CHANGED("levelsChanged", VideoPlayerEvents.OnLevelsChangedListener.class),
    VISUAL_QUALITY("visualQuality", VideoPlayerEvents.OnVisualQualityListener.class);
    
    /**
     * These fields are written only by the constructor, once per constant.
     */
    private Class listenerType;
    private String name;

    private LevelsEvent(String name, Class listenerType) {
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
