package com.jwplayer.pub.api.license;

import android.content.Context;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): keeps the licence key the player is set up with.
 */
public class LicenseUtil {
    public void setLicenseKey(Context context, String licenseKey) {
        context.getSharedPreferences("jw-license", Context.MODE_PRIVATE).edit().putString("key", licenseKey).apply();
    }

    public String getLicenseKey(Context context) {
        return context.getSharedPreferences("jw-license", Context.MODE_PRIVATE).getString("key", null);
    }
}
