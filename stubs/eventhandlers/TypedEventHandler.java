package eventhandlers;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): receives one category of events from the web player and hands them to its buses.
 */
public class TypedEventHandler {
    public TypedEventHandler(Handler handler, Handler mainHandler, WebView webView, String name, Class<?> type, eventdata.EventDataProvider eventDataProvider, eventbus.EventDispatcher[] eventDispatchers) {
    }
}
