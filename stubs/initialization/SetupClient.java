package initialization;

/**
 * Stands in for the JW Player SDK (the SDK is not served): fetches the setup the player needs.
 */
public class SetupClient {
}
