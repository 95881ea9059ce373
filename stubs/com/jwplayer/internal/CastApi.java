package com.jwplayer.internal;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the cast calls of the public API.
 */
public class CastApi {
    public CastApi(com.jwplayer.internal.components.ComponentRegistry componentRegistry, com.longtailvideo.jwplayer.cast.CastController castController) {
    }
}
