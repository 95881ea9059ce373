package model;

/**
 * Stands in for the JW Player SDK (the SDK is not served): forwards the core state.
 */
public class CoreStateForwarder {
    public CoreStateForwarder(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
    }
}
