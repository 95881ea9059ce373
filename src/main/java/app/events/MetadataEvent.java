/*
 * Pairs the meta and metadataCueParsed events with their VideoPlayerEvents listener interfaces,
 * exposed through the PlayerEventType getters.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

public enum MetadataEvent implements PlayerEventType {
    META("meta", VideoPlayerEvents.OnMetaListener.class),
    /**
     * The listener class spells MetaData with a capital D, while the event name uses metadata, so
     * each string must be kept exactly as written.
     */
    METADATA_CUE_PARSED("metadataCueParsed", VideoPlayerEvents.OnMetaDataCueParsedListener.class);
    
    private Class listenerType;
    private String name;

    private MetadataEvent(String name, Class listenerType) {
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
