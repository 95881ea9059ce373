package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.media.ads.AdClient;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class AdBreakEndEvent extends Event {
    private final AdClient client;

    public AdBreakEndEvent(JWPlayer player, AdClient client) {
        super(player);
        this.client = client;
    }

    public AdClient getClient() {
        return client;
    }
}
