package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class SeekedEvent extends Event {

    public SeekedEvent(JWPlayer player) {
        super(player);
    }
}
