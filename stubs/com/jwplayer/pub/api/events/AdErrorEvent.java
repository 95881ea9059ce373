package com.jwplayer.pub.api.events;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): an ad error.
 */
public class AdErrorEvent extends Event {
    private final String message;
    private final int code;

    public AdErrorEvent(JWPlayer player, String message, int code) {
        super(player);
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
