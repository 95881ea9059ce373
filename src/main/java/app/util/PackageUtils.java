/*
 * Reads this app's version name and code by looking up its own package name in the PackageManager
 * with flags 0.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version, read from the package manager.
 */
public abstract class PackageUtils {

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Both getters go through here, so each call makes a fresh package manager lookup.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Rethrown as an unchecked IllegalStateException so the getters declare no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
