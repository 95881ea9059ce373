package com.jwplayer.pub.api.fullscreen.delegates;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): lays the player out for fullscreen.
 */
public interface LayoutDelegate {
}
