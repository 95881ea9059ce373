package tracking;

/**
 * Stands in for the JW Player SDK (the SDK is not served): hands tracking to the player components.
 */
public class TrackingAdapter {
    public TrackingAdapter(com.jwplayer.internal.components.ComponentRegistry componentRegistry) {
    }
}
