package com.jwplayer.ima.dai;

/**
 * Stands in for the JW Player SDK (the SDK is not served): makes IMA DAI stream requests.
 */
public class DaiRequestFactory {
}
