package com.jwplayer.internal;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the state calls of the public API.
 */
public class StateApi {
    public StateApi(com.longtailvideo.jwplayer.core.CoreBridge coreBridge, model.PlayerStateModel playerStateModel) {
    }
}
