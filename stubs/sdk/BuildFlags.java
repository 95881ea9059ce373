package sdk;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the SDK build flags: a release build.
 */
public final class BuildFlags {
    public static final boolean debug = false;
    public static final boolean release = true;
}
