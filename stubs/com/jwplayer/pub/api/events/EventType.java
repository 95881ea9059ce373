package com.jwplayer.pub.api.events;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): the event types a listener can be added for.
 */
public enum EventType {
    AD_BREAK_END,
    AD_BREAK_START,
    AD_COMPLETE,
    AD_ERROR,
    AD_IMPRESSION,
    AD_PAUSE,
    AD_TIME,
    BEFORE_PLAY,
    BUFFER_CHANGE,
    COMPLETE,
    ERROR,
    FULLSCREEN,
    PAUSE,
    PLAY,
    READY,
    SETUP_ERROR,
    TIME
}
