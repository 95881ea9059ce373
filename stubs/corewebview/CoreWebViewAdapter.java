package corewebview;

/**
 * Stands in for the JW Player SDK (the SDK is not served): adapts the core WebView for the router.
 */
public class CoreWebViewAdapter {
    public CoreWebViewAdapter(CoreWebViewManager coreWebViewManager) {
    }
}
