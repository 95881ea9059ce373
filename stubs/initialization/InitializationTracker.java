package initialization;

/**
 * Stands in for the JW Player SDK (the SDK is not served): tracks the steps of player setup.
 */
public class InitializationTracker {
    public InitializationTracker(initialization.MainThreadPoster mainThreadPoster) {
    }
}
