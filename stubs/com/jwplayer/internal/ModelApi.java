package com.jwplayer.internal;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the model calls of the public API.
 */
public class ModelApi {
    public ModelApi(com.longtailvideo.jwplayer.core.CoreBridge coreBridge, model.PlayerStateModel playerStateModel) {
    }
}
