package com.jwplayer.ima;

import android.view.ViewGroup;

/**
 * Stands in for the JW Player SDK (the SDK is not served): wraps the ad container view.
 */
public class AdContainerWrapper {
    public AdContainerWrapper(ViewGroup viewGroup, int intValue) {
    }
}
