package com.jwplayer.pub.api.configuration.ads;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): the advertising settings of a player config.
 */
public abstract class AdvertisingConfig {
}
