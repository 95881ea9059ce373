package eventhandlers;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): receives metadata events from the web player.
 */
public class MetadataEventHandler {
    public MetadataEventHandler(Handler handler, Handler mainHandler, WebView webView, String name, eventdata.MetadataDataProvider metadataDataProvider, eventbus.MetadataEventDispatcher[] metadataEventDispatchers) {
    }
}
