/*
 * Keeps only the title, description, UI, playlist and advertising settings, so none of the SDK's
 * other PlayerConfig settings can be set through this stub.
 */
package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.configuration.ads.AdvertisingConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class PlayerConfig {
    private final boolean displayTitle;
    private final boolean displayDescription;
    private final UiConfig uiConfig;
    private final List<PlaylistItem> playlist;
    private final AdvertisingConfig advertisingConfig;

    PlayerConfig(Builder builder) {
        this.displayTitle = builder.displayTitle;
        this.displayDescription = builder.displayDescription;
        this.playlist = builder.playlist;
        this.advertisingConfig = builder.advertisingConfig;
        this.uiConfig = builder.uiConfig != null ? builder.uiConfig : new UiConfig.Builder().build();
    }

    public boolean getDisplayTitle() {
        return displayTitle;
    }

    public boolean getDisplayDescription() {
        return displayDescription;
    }

    public UiConfig getUiConfig() {
        return uiConfig;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public AdvertisingConfig getAdvertisingConfig() {
        return advertisingConfig;
    }

    public static class Builder {
        private boolean displayTitle = true;
        private boolean displayDescription = true;
        private UiConfig uiConfig;
        private List<PlaylistItem> playlist;
        private AdvertisingConfig advertisingConfig;

        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = playlist;
            return this;
        }

        public Builder advertisingConfig(AdvertisingConfig advertisingConfig) {
            this.advertisingConfig = advertisingConfig;
            return this;
        }

        public Builder displayTitle(boolean displayTitle) {
            this.displayTitle = displayTitle;
            return this;
        }

        public Builder displayDescription(boolean displayDescription) {
            this.displayDescription = displayDescription;
            return this;
        }

        public Builder uiConfig(UiConfig uiConfig) {
            this.uiConfig = uiConfig;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
