package com.jwplayer.pub.api;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public enum UiGroup {
    CENTER_CONTROLS,
    PLAYER_CONTROLS_CONTAINER
}
