package com.longtailvideo.jwplayer.cast;

import android.os.Handler;
import android.webkit.WebView;
import com.google.android.gms.cast.framework.CastContext;
import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK (the SDK is not served): hands the playing media to the cast device.
 */
public class CastMediaHandler implements JWPlayer.PlayerInitializationListener {
    public CastMediaHandler(CastContext castContext, CastCoreBridge castCoreBridge, Handler handler,
                            com.jwplayer.api.json.helpers.PlaylistItemJsonHelper playlistItemJsonHelper,
                            CastItemConverter itemConverter, eventbus.SeekEventDispatcher seekEvents,
                            eventbus.SeekEventDispatcher publicSeekEvents,
                            com.longtailvideo.jwplayer.core.commands.CoreMediaCommands mediaCommands, WebView webView) {
    }

    @Override
    public void onPlayerInitialized(JWPlayer player) {
    }
}
