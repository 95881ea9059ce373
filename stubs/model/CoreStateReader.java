package model;

/**
 * Stands in for the JW Player SDK (the SDK is not served): reads the web core's state.
 */
public class CoreStateReader {
    public CoreStateReader(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
    }
}
