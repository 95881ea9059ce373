package jsbridge;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the JavaScript interface of the core WebView.
 */
public class WebViewBridge {
    public WebViewBridge(WebView webView, Handler handler) {
    }
}
