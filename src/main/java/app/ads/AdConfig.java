package app.ads;

import android.net.Uri;

public final class AdConfig {
    /**
     * Base of the IMA video ad tag; AdUrlBuilder appends the request's parameters.
     */
    public static final Uri AD_BASE_URI = Uri.parse("https://pubads.g.doubleclick.net/gampad/ads?env=vp&gdfp_req=1&output=vast&unviewed_position_start=1&impl=s");

    private AdConfig() {
    }
}
