package eventdata;

/**
 * Stands in for the JW Player SDK (the SDK is not served): picture-in-picture plugin event data.
 */
public class PipJsonHelper implements FeatureJsonHelper {
}
