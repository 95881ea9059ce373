package eventhandlers;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): receives one category of events from the web player and hands them to its buses.
 */
public class TypedEventHandler {
    public TypedEventHandler(Handler handler, Handler handler2, WebView webView, String string, Class<?> type, eventdata.EventDataProvider eventDataProvider, eventbus.EventDispatcher[] eventDispatchers) {
    }
}
