package model;

/**
 * Stands in for the JW Player SDK (the SDK is not served): observes the core state.
 */
public class CoreStateObserver {
    public CoreStateObserver(CoreStateSync coreStateSync) {
    }
}
