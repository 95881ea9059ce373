package webstate;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the state of the core WebView.
 */
public class WebViewState {
    public WebViewState(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
    }
}
