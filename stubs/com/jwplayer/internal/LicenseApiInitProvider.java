package com.jwplayer.internal;

import android.content.Context;
import android.webkit.WebView;
import com.jwplayer.pub.api.license.LicenseUtil;

/**
 * Stands in for the JW Player SDK (the SDK is not served): checks the licence key before the player is set up.
 */
public class LicenseApiInitProvider {
    public static final int INVALID_LICENSE_KEY = 1;

    private final Context context;
    private final LicenseUtil licenseUtil;
    private final licensing.LicenseKeyParser licenseKeyParser;

    public LicenseApiInitProvider(Context context, WebView webView, com.jwplayer.setup.PlayerSetup.Loader loader,
                                  com.jwplayer.setup.PlayerSetup.ConfigModel configModel,
                                  initialization.SetupClient setupClient, LicenseUtil licenseUtil,
                                  licensing.LicenseKeyParser licenseKeyParser, support.LicenseHelper licenseHelper,
                                  com.jwplayer.api.json.helpers.SetupJsonHelper setupJsonHelper) {
        this.context = context;
        this.licenseUtil = licenseUtil;
        this.licenseKeyParser = licenseKeyParser;
    }

    /** Returns the setup error message for the stored licence key, or null when the key is valid. */
    public String checkLicense() {
        String key = licenseUtil.getLicenseKey(context);
        return licenseKeyParser.isValid(key) ? null : "Invalid license key: " + key;
    }
}
