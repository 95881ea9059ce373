package support;

/**
 * Stands in for the JW Player SDK (the SDK is not served): helps the licence check.
 */
public class LicenseHelper {
}
