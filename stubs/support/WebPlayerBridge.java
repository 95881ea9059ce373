package support;

import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): connects the web player to the core player and its commands.
 */
public class WebPlayerBridge {
    public WebPlayerBridge(WebView webView, com.longtailvideo.jwplayer.core.CorePlayer corePlayer, com.jwplayer.internal.PlayerCoreFacade playerCoreFacade, eventbus.AdvertisingEventDispatcher advertisingEventDispatcher, eventbus.GeneralEventDispatcher generalEventDispatcher) {
    }
}
