package com.jwplayer.pub.api.media.ads;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): where an ad break sits in the content.
 */
public enum AdPosition {
    PRE,
    MID,
    POST
}
