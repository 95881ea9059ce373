package com.jwplayer.internal;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the commands of the public API.
 */
public class CoreCommandApi {
    public CoreCommandApi(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
    }
}
