package com.jwplayer.pub.api.events.listeners;

import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.BeforePlayEvent;
import com.jwplayer.pub.api.events.AdTimeEvent;
import com.jwplayer.pub.api.events.AdPauseEvent;
import com.jwplayer.pub.api.events.AdImpressionEvent;
import com.jwplayer.pub.api.events.AdErrorEvent;
import com.jwplayer.pub.api.events.AdCompleteEvent;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): advertising event listeners.
 */
public interface AdvertisingEvents {
    interface OnAdBreakEndListener { void onAdBreakEnd(AdBreakEndEvent event); }
    /**
     * In this stub this interface and the other empty listeners below declare no callback. In the
     * JW Player SDK each listener declares its own callback method taking its event, so a class
     * implementing these here handles nothing.
     */
    interface OnAdBreakIgnoredListener {}
    interface OnAdBreakStartListener { void onAdBreakStart(AdBreakStartEvent event); }
    interface OnAdClickListener {}
    interface OnAdCompanionsListener {}
    interface OnAdCompleteListener { void onAdComplete(AdCompleteEvent event); }
    interface OnAdErrorListener { void onAdError(AdErrorEvent event); }
    interface OnAdImpressionListener { void onAdImpression(AdImpressionEvent event); }
    interface OnAdMetaListener {}
    interface OnAdPauseListener { void onAdPause(AdPauseEvent event); }
    interface OnAdPlayListener {}
    interface OnAdRequestListener {}
    interface OnAdScheduleListener {}
    interface OnAdSkippedListener {}
    interface OnAdStartedListener {}
    interface OnAdTimeListener { void onAdTime(AdTimeEvent event); }
    interface OnAdViewableImpressionListener {}
    interface OnAdWarningListener {}
    interface OnBeforeCompleteListener {}
    interface OnBeforePlayListener { void onBeforePlay(BeforePlayEvent event); }
}
