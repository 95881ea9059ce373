package com.jwplayer.pub.ui.models;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class VttCue {
    private final double startTime;
    private final double endTime;
    private final String text;

    public VttCue(double startTime, double endTime, String text) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }
}
