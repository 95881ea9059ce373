package eventhandlers;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): receives a plugin's events from the web player and hands them to its buses.
 */
public class FeatureEventHandler {
    public FeatureEventHandler(Handler handler, Handler mainHandler, WebView webView, String name, Class<?> type, eventdata.FeatureJsonHelper featureJsonHelper, eventbus.EventDispatcher[] eventDispatchers, String feature) {
    }
}
