package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class CastEvent extends Event {
    private final boolean active;

    public CastEvent(JWPlayer player, boolean active) {
        super(player);
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
