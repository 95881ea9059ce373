package com.longtailvideo.jwplayer.cast;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the cast side of the core bridge.
 */
public class CastCoreBridge {
    public CastCoreBridge(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
    }
}
