/*
 * Opens web links in a custom tab whose toolbar takes an app colour resource, with the page title
 * shown and the address bar hiding on scroll.
 */
package util;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import nz.co.threenews.R;

public abstract class UrlUtils {

    /**
     * Opens the link in a custom tab with the app's colour in the toolbar.
     */
    public static void openUrl(Context context, String url) {
        // The colour is resolved through ContextCompat from the context passed in, once per call.
        CustomTabColorSchemeParams schemeParams = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(context, R.color.pinkishRed))
                .build();
        CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(schemeParams)
                .setShowTitle(true)
                .setUrlBarHidingEnabled(true)
                .build();
        intent.launchUrl(context, Uri.parse(url));
    }
}
