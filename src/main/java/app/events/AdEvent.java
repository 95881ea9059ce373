/*
 * Lists the player's advertising events, pairing each constant with its event name string and the
 * AdvertisingEvents listener interface that handles it. Code holding a PlayerEventType reads both
 * through getName and getListenerType, so ad events can be handled alongside the other event enums
 * in this package.
 */
package app.events;

import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;

public enum AdEvent implements PlayerEventType {
    /**
     * Each name is the camel-case form of its constant: AD_BREAK_START gives adBreakStart. The two
     * BEFORE_ constants carry no ad prefix in either form.
     */
    AD_BREAK_START("adBreakStart", AdvertisingEvents.OnAdBreakStartListener.class),
    AD_BREAK_END("adBreakEnd", AdvertisingEvents.OnAdBreakEndListener.class),
    AD_BREAK_IGNORED("adBreakIgnored", AdvertisingEvents.OnAdBreakIgnoredListener.class),
    AD_CLICK("adClick", AdvertisingEvents.OnAdClickListener.class),
    AD_COMPANIONS("adCompanions", AdvertisingEvents.OnAdCompanionsListener.class),
    AD_COMPLETE("adComplete", AdvertisingEvents.OnAdCompleteListener.class),
    AD_ERROR("adError", AdvertisingEvents.OnAdErrorListener.class),
    AD_WARNING("adWarning", AdvertisingEvents.OnAdWarningListener.class),
    AD_IMPRESSION("adImpression", AdvertisingEvents.OnAdImpressionListener.class),
    AD_META("adMeta", AdvertisingEvents.OnAdMetaListener.class),
    AD_PAUSE("adPause", AdvertisingEvents.OnAdPauseListener.class),
    AD_PLAY("adPlay", AdvertisingEvents.OnAdPlayListener.class),
    AD_REQUEST("adRequest", AdvertisingEvents.OnAdRequestListener.class),
    AD_SCHEDULE("adSchedule", AdvertisingEvents.OnAdScheduleListener.class),
    AD_SKIPPED("adSkipped", AdvertisingEvents.OnAdSkippedListener.class),
    AD_STARTED("adStarted", AdvertisingEvents.OnAdStartedListener.class),
    AD_TIME("adTime", AdvertisingEvents.OnAdTimeListener.class),
    BEFORE_PLAY("beforePlay", AdvertisingEvents.OnBeforePlayListener.class),
    BEFORE_COMPLETE("beforeComplete", AdvertisingEvents.OnBeforeCompleteListener.class),
    AD_VIEWABLE_IMPRESSION("adViewableImpression", AdvertisingEvents.OnAdViewableImpressionListener.class);
    
    /**
     * Raw Class, so constants can carry different listener interfaces. It is set once by the
     * constructor.
     */
    private Class listenerType;
    private String name;

    private AdEvent(String name, Class listenerType) {
        this.name = name;
        this.listenerType = listenerType;
    }

    public final String getName() {
        return this.name;
    }

    public final Class getListenerType() {
        return this.listenerType;
    }
}
