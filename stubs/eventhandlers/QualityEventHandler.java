package eventhandlers;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): receives quality events from the web player.
 */
public class QualityEventHandler {
    public QualityEventHandler(Handler handler, Handler mainHandler, WebView webView, String name, eventdata.QualityDataProvider qualityDataProvider, eventbus.QualityEventDispatcher[] qualityEventDispatchers) {
    }
}
