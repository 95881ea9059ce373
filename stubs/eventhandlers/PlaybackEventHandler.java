package eventhandlers;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): receives playback events from the web player and takes the error reports,
 * which reach the playback buses as error events.
 */
public class PlaybackEventHandler implements errors.ErrorReporter {
    private final eventbus.PlaybackEventDispatcher[] dispatchers;

    public PlaybackEventHandler(Handler handler, Handler mainHandler, WebView webView, String name,
                                eventdata.VideoDataProvider dataProvider, eventbus.PlaybackEventDispatcher[] dispatchers,
                                eventdata.CommonEventDispatcher commonEvents) {
        this.dispatchers = dispatchers;
    }

    @Override
    public void reportError(String message, int code) {
        for (eventbus.PlaybackEventDispatcher dispatcher : dispatchers) {
            dispatcher.dispatch(app.events.PlaybackEvent.ERROR,
                    new com.jwplayer.pub.api.events.ErrorEvent(null, message, null, code));
        }
    }

    @Override
    public void onSetupError(String message) {
    }
}
