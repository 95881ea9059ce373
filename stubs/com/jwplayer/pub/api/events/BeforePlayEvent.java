package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): a player event.
 */
public class BeforePlayEvent extends Event {
    public BeforePlayEvent(JWPlayer player) {
        super(player);
    }
}
