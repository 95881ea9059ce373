package com.jwplayer.ima;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the bridge between IMA and the player components.
 */
public class ImaBridge {
    public ImaBridge(com.jwplayer.internal.components.ComponentRegistry componentRegistry) {
    }
}
