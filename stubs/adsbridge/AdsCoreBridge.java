package adsbridge;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the ads side of the core bridge.
 */
public class AdsCoreBridge {
    public AdsCoreBridge(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
    }
}
