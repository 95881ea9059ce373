package com.jwplayer.pub.api.media.ads;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public enum AdClient {
    IMA
}
