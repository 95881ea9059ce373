package com.longtailvideo.jwplayer.core.providers;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the providers of the player components.
 */
public class ComponentProviders {
}
