package initialization;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the listener type of the player's setup
 * event.
 */
public interface SetupListener {
}
