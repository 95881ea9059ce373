package com.jwplayer.setup;

/**
 * Stands in for the JW Player SDK (the SDK is not served): keeps the player view's layout params while fullscreen.
 */
public class LayoutParamsCache {
}
