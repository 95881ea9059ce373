package eventdata;

/**
 * Stands in for the JW Player SDK (the SDK is not served): turns the web player's event data into event objects.
 */
public interface EventDataProvider {
}
