package tracking;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the state of playback tracking.
 */
public class TrackingState {
}
