package com.jwplayer.pub.api.media.playlists;

import java.util.List;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class PlaylistItem {
    private final String title;
    private final String description;
    private final List<ExternalMetadata> externalMetadata;
    private final String file;
    private final String mediaId;

    PlaylistItem(Builder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.externalMetadata = builder.externalMetadata;
        this.file = builder.file;
        this.mediaId = builder.mediaId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<ExternalMetadata> getExternalMetadata() {
        return externalMetadata;
    }

    public String getFile() {
        return file;
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * This stub's builder sets only these five fields. The JW Player SDK builder also takes
     * others, such as image, sources, caption tracks and an ad schedule.
     */
    public static class Builder {
        private String title;
        private String description;
        private List<ExternalMetadata> externalMetadata;
        private String file;
        private String mediaId;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder externalMetadata(List<ExternalMetadata> externalMetadata) {
            this.externalMetadata = externalMetadata;
            return this;
        }

        public PlaylistItem build() {
            return new PlaylistItem(this);
        }
    }
}
