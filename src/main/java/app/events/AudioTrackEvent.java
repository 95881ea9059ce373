/*
 * Maps the two audio-track player events to their name strings and VideoPlayerEvents listener
 * interfaces, exposed through the PlayerEventType accessors.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public enum AudioTrackEvent implements PlayerEventType {
    AUDIO_TRACKS("audioTracks", VideoPlayerEvents.OnAudioTracksListener.class),
    AUDIO_TRACK_CHANGED("audioTrackChanged", VideoPlayerEvents.OnAudioTrackChangedListener.class);
    
    private Class listenerType;
    private String name;

    /**
     * The constructor runs once per constant when the enum loads, so name and listener type never
     * change afterward.
     */
    private AudioTrackEvent(String name, Class listenerType) {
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
