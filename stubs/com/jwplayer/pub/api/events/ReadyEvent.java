package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class ReadyEvent extends Event {

    public ReadyEvent(JWPlayer player) {
        super(player);
    }
}
