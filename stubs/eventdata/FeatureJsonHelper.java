package eventdata;

/**
 * Stands in for the JW Player SDK (the SDK is not served): turns a plugin's event data into event objects.
 */
public interface FeatureJsonHelper {
}
