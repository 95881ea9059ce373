package com.jwplayer.pub.api;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): the player states.
 */
public enum PlayerState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    COMPLETE,
    ERROR
}
