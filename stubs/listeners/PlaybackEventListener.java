package listeners;

/**
 * Stands in for the JW Player SDK (the SDK is not served): a player listener type.
 */
public interface PlaybackEventListener {
}
