package com.jwplayer.ima;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.lifecycle.Lifecycle;

/**
 * Stands in for the JW Player SDK (the SDK is not served): plays IMA ads (none in this stand-in).
 */
public class ImaAdsController {
    /**
     * The constructor ignores every argument and sets nothing up, so unlike the SDK's controller
     * it never loads or plays IMA ads.
     */
    public ImaAdsController(Context context, Lifecycle lifecycle, WebView webView, Handler handler, com.longtailvideo.jwplayer.core.CoreBridge coreBridge, ViewGroup viewGroup, ImaBridge imaBridge, AdContainerWrapper adContainerWrapper, com.longtailvideo.jwplayer.player.ExoPlayerController exoPlayerController, com.longtailvideo.jwplayer.core.CorePlayer corePlayer, model.PlayerStateModel playerStateModel, eventbus.ViewabilityEventDispatcher viewabilityEventDispatcher, eventbus.AdvertisingEventDispatcher advertisingEventDispatcher, com.jwplayer.api.json.helpers.AdBreakJsonHelper adBreakJsonHelper, com.jwplayer.api.json.helpers.AdvertisingConfigJsonHelper advertisingConfigJsonHelper, com.jwplayer.ima.models.ImaAdsConfig imaAdsConfig, com.jwplayer.ima.models.ImaCallbacksModel imaCallbacksModel, com.google.ads.interactivemedia.v3.api.ImaSdkFactory imaSdkFactory, playercomponents.ComponentErrorReporter componentErrorReporter, adsbridge.AdsCoreBridge adsCoreBridge) {
    }
}
