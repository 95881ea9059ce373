/*
 * Holds one process-wide LoadingCounter named "global", created when this class initializes and
 * returned by getGlobalInstance.
 */
package app.support;

public final class GlobalStore {
    public static final GlobalStore INSTANCE = new GlobalStore();
    private static final LoadingCounter globalInstance;

    static {
        globalInstance = new LoadingCounter("global");
    }

    public static final LoadingCounter getGlobalInstance() {
        return globalInstance;
    }

    private GlobalStore() {
    }
}
