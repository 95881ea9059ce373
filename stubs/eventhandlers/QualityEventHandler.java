package eventhandlers;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): receives quality events from the web player.
 */
public class QualityEventHandler {
    public QualityEventHandler(Handler handler, Handler handler2, WebView webView, String string, eventdata.QualityDataProvider qualityDataProvider, eventbus.QualityEventDispatcher[] qualityEventDispatchers) {
    }
}
