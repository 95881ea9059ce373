package com.longtailvideo.jwplayer.cast;

import android.content.Context;

/**
 * Stands in for the JW Player SDK (the SDK is not served): tells whether casting can be offered.
 */
public class CastAvailability {
    public static boolean isAvailable(Context context) {
        return support.CastSupport.isCastEnabled(context);
    }
}
