package nz.co.valralor.newshub;

import android.content.Context;

import nz.co.threenews.R;

/**
 * Reads the app's Config: the backend base URL comes from the system property
 * {@value #BACKEND_PROPERTY} when it is set, else from the string resource backend_url.
 */
public class ConfigManager {
    public static final String BACKEND_PROPERTY = "backend.url";

    private final Config config;

    public ConfigManager(Context context) {
        String backendUrl = System.getProperty(BACKEND_PROPERTY);
        if (backendUrl == null || backendUrl.isEmpty()) {
            backendUrl = context.getString(R.string.backend_url);
        }
        config = new Config(backendUrl);
    }

    public Config getConfig() {
        return config;
    }
}
