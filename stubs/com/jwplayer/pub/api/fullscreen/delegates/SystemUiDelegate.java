package com.jwplayer.pub.api.fullscreen.delegates;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import androidx.lifecycle.Lifecycle;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): hides the system bars for fullscreen.
 */
public class SystemUiDelegate {
    public SystemUiDelegate(Activity activity, Lifecycle lifecycle, Handler handler, View view) {
    }
}
