package com.jwplayer.pub.api.media.audio;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class AudioTrack {
    private final String name;
    private final String language;
    private final String mimeType;
    private final boolean defaultTrack;
    private final boolean autoSelect;

    public AudioTrack(String name, String language, String mimeType, boolean defaultTrack, boolean autoSelect) {
        this.name = name;
        this.language = language;
        this.mimeType = mimeType;
        this.defaultTrack = defaultTrack;
        this.autoSelect = autoSelect;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isDefaultTrack() {
        return defaultTrack;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }
}
