package com.longtailvideo.jwplayer.core;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the bridge to the web core running in the player's WebView; runs scripts in it.
 */
public class CoreBridge implements bridge.WebBridge.Executor {
    public final Context context;
    public final WebView webView;

    public CoreBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void execute(String script, boolean wrap, boolean queue) {
        webView.evaluateJavascript(script, null);
    }
}
