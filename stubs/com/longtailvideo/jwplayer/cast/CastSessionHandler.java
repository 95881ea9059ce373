package com.longtailvideo.jwplayer.cast;

import android.os.Handler;
import android.webkit.WebView;
import androidx.lifecycle.Lifecycle;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.framework.CastContext;

/**
 * Stands in for the JW Player SDK (the SDK is not served): follows the cast sessions.
 */
public class CastSessionHandler {
    public final CastContext castContext;

    public CastSessionHandler(CastContext castContext, MediaRouter mediaRouter, CastCoreBridge castCoreBridge,
                              Handler handler, Lifecycle lifecycle, eventbus.GeneralEventDispatcher generalEvents,
                              com.longtailvideo.jwplayer.core.commands.CoreCastCommands castCommands, WebView webView) {
        this.castContext = castContext;
    }
}
