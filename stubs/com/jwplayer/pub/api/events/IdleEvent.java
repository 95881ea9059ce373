package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class IdleEvent extends Event {

    public IdleEvent(JWPlayer player) {
        super(player);
    }
}
