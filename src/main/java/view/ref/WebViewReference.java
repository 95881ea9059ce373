/*
 * Weak reference to a WebView, so holding it never keeps the WebView alive.
 */
package view.ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewReference extends WeakReference<WebView> {
    public WebViewReference(WebView referent) {
        super(referent);
    }
}
