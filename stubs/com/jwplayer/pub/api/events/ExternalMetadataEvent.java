package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.media.playlists.ExternalMetadata;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class ExternalMetadataEvent extends Event {
    private final ExternalMetadata externalMetadata;

    public ExternalMetadataEvent(JWPlayer player, ExternalMetadata externalMetadata) {
        super(player);
        this.externalMetadata = externalMetadata;
    }

    public ExternalMetadata getExternalMetadata() {
        return externalMetadata;
    }
}
