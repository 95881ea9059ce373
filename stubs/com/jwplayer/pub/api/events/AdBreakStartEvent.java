package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.media.ads.AdClient;
import com.jwplayer.pub.api.media.ads.AdPosition;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class AdBreakStartEvent extends Event {
    private final AdClient client;
    private final AdPosition adPosition;

    public AdBreakStartEvent(JWPlayer player, AdClient client) {
        this(player, client, AdPosition.PRE);
    }

    public AdBreakStartEvent(JWPlayer player, AdClient client, AdPosition adPosition) {
        super(player);
        this.client = client;
        this.adPosition = adPosition;
    }

    public AdPosition getAdPosition() {
        return adPosition;
    }

    public AdClient getClient() {
        return client;
    }
}
