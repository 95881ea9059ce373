package com.jwplayer.pub.api.media.playlists;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class ExternalMetadata {
    private final String id;
    private final double startTime;
    private final double endTime;

    public ExternalMetadata(String id, double startTime, double endTime) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }
}
