package com.jwplayer.pub.api.media.adaptive;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class QualityLevel implements Comparable<QualityLevel> {
    private final String label;
    private final int width;
    private final int height;
    private final int bitrate;
    private final int playlistPosition;
    private final int trackIndex;

    QualityLevel(Builder builder) {
        this.label = builder.label;
        this.width = builder.width;
        this.height = builder.height;
        this.bitrate = builder.bitrate;
        this.playlistPosition = builder.playlistPosition;
        this.trackIndex = builder.trackIndex;
    }

    public String getLabel() {
        return label;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getPlaylistPosition() {
        return playlistPosition;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    /** Levels order by bitrate. */
    @Override
    public int compareTo(QualityLevel other) {
        return Integer.compare(bitrate, other.bitrate);
    }

    public static class Builder {
        private String label;
        private int width;
        private int height;
        private int bitrate;
        private int playlistPosition = -1;
        private int trackIndex = -1;

        public Builder() {
        }

        public Builder(QualityLevel level) {
            this.label = level.label;
            this.width = level.width;
            this.height = level.height;
            this.bitrate = level.bitrate;
            this.playlistPosition = level.playlistPosition;
            this.trackIndex = level.trackIndex;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder playlistPosition(int playlistPosition) {
            this.playlistPosition = playlistPosition;
            return this;
        }

        public Builder trackIndex(int trackIndex) {
            this.trackIndex = trackIndex;
            return this;
        }

        public QualityLevel build() {
            return new QualityLevel(this);
        }
    }
}
