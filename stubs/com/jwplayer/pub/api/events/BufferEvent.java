package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class BufferEvent extends Event {

    public BufferEvent(JWPlayer player) {
        super(player);
    }
}
