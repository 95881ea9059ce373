package licensing;

/**
 * Stands in for the JW Player SDK (the SDK is not served): checks a licence key. The licence check stays in force: this stand-in accepts no key.
 */
public class LicenseKeyParser {
    public boolean isValid(String licenseKey) {
        return false;
    }
}
