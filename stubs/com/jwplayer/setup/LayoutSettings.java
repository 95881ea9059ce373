package com.jwplayer.setup;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the player layout settings.
 */
public class LayoutSettings {
}
