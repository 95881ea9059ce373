package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.media.ads.AdPosition;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): an ad impression.
 */
public class AdImpressionEvent extends Event {
    private final String adTitle;
    private final String adId;
    private final AdPosition adPosition;

    public AdImpressionEvent(JWPlayer player, String adTitle, String adId, AdPosition adPosition) {
        super(player);
        this.adTitle = adTitle;
        this.adId = adId;
        this.adPosition = adPosition;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdId() {
        return adId;
    }

    public AdPosition getAdPosition() {
        return adPosition;
    }
}
