package app.support;

public final class GlobalStore {
    public static final GlobalStore INSTANCE = new GlobalStore();
    /**
     * One process-wide instance created with "global". getGlobalInstance always returns this same
     * object.
     */
    private static final b1.a_2 globalInstance;

    static {
        globalInstance = new b1.a_2("global");
    }

    public static final b1.a_2 getGlobalInstance() {
        return globalInstance;
    }

    private GlobalStore() {
    }
}
