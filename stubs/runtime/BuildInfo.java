package runtime;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the SDK build number (none in this stand-in).
 */
public final class BuildInfo {
    public static Integer buildNumber;
}
