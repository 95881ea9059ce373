package com.jwplayer.setup;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): sets up the web player and gives the parts the core player is built from.
 */
public class PlayerSetup {
    public static Result create(WebView webView, Context context, Handler handler, eventdata.EventSystem eventSystem,
                                initialization.SetupInitializationHandler setupInitializationHandler,
                                eventhandlers.PlaybackEventHandler playbackEventHandler,
                                com.longtailvideo.jwplayer.core.CoreBridge core) {
        return new Result();
    }

    public static class Result {
        public final Loader loader = new Loader();
        public final StateModel stateModel = new StateModel();
        public final ConfigModel configModel = new ConfigModel();
        public final JsBridgeHandler jsBridgeHandler = new JsBridgeHandler();
    }

    /** Loads the web player. */
    public static class Loader {
    }

    /** The web player's state. */
    public static class StateModel {
    }

    /** The player config the web player is set up with. */
    public static class ConfigModel {
    }

    /** Handles the web player's script calls. */
    public static class JsBridgeHandler {
    }
}
