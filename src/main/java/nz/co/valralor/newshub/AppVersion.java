package nz.co.valralor.newshub;

import android.content.SharedPreferences;

/**
 * The app build at which the user was last asked to turn notifications on, so that the prompt is
 * shown once per build.
 */
public class AppVersion {
    private static final String KEY_VERSION_CODE = "prompted_version_code";

    private final SharedPreferences prefs;

    AppVersion(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Null until the prompt has been shown. */
    public Integer getVersionCode() {
        return prefs.contains(KEY_VERSION_CODE) ? prefs.getInt(KEY_VERSION_CODE, 0) : null;
    }

    public void setVersionCode(int versionCode) {
        prefs.edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }
}
