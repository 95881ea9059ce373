package com.jwplayer.pub.api.events;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class VisualQualityEvent {
    public enum Reason {
        API
    }
}
