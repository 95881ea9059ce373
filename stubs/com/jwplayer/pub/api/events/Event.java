package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): base of the player events.
 */
public abstract class Event {
    private final JWPlayer player;

    public Event(JWPlayer player) {
        this.player = player;
    }

    public JWPlayer getPlayer() {
        return player;
    }
}
