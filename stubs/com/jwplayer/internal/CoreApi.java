package com.jwplayer.internal;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the core calls of the public API.
 */
public class CoreApi {
    public CoreApi(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
    }
}
