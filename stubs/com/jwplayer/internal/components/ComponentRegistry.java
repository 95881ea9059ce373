package com.jwplayer.internal.components;

import android.os.Handler;
import android.webkit.WebView;
import java.util.List;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the player components.
 */
public class ComponentRegistry {
    public ComponentRegistry(List<playercomponents.PlayerComponent> list, Handler handler, WebView webView) {
    }
}
