package eventdata;

/**
 * Stands in for the JW Player SDK (the SDK is not served): sharing-plugin event data.
 */
public class SharingJsonHelper implements FeatureJsonHelper {
}
