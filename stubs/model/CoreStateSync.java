package model;

/**
 * Stands in for the JW Player SDK (the SDK is not served): keeps the core state in step.
 */
public class CoreStateSync {
    public CoreStateSync(com.longtailvideo.jwplayer.core.CoreBridge coreBridge, CoreStateReader coreStateReader) {
    }
}
