package com.jwplayer.pub.api.fullscreen.delegates;

import android.app.Activity;
import android.os.Handler;
import androidx.lifecycle.Lifecycle;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): turns the screen for fullscreen.
 */
public class DeviceOrientationDelegate {
    public DeviceOrientationDelegate(Activity activity, Lifecycle lifecycle, Handler handler) {
    }
}
