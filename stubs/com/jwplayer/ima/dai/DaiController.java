package com.jwplayer.ima.dai;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.lifecycle.Lifecycle;

/**
 * Stands in for the JW Player SDK (the SDK is not served): plays IMA DAI streams (none in this stand-in).
 */
public class DaiController {
    public DaiController(ViewGroup viewGroup, WebView webView, Handler handler, Context context, Lifecycle lifecycle, com.longtailvideo.jwplayer.core.CorePlayer corePlayer, com.jwplayer.internal.PlayerCoreFacade playerCoreFacade, com.longtailvideo.jwplayer.core.CoreBridge coreBridge, DaiRequestFactory daiRequestFactory, eventbus.PlaybackEventDispatcher playbackEventDispatcher, eventbus.PlaylistEventDispatcher playlistEventDispatcher, eventbus.SeekEventDispatcher seekEventDispatcher, com.jwplayer.api.ApiCallbacks apiCallbacks, com.jwplayer.internal.components.ComponentRegistry componentRegistry, com.jwplayer.api.json.helpers.DaiJsonHelper daiJsonHelper, eventbus.GeneralEventDispatcher generalEventDispatcher, adsbridge.AdsCoreBridge adsCoreBridge) {
    }
}
