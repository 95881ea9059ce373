package corewebview;

/**
 * Stands in for the JW Player SDK (the SDK is not served): manages the core WebView.
 */
public class CoreWebViewManager {
    public CoreWebViewManager(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
    }
}
