package com.jwplayer.ima.dai;

/**
 * Stands in for the JW Player SDK (the SDK is not served): a loaded stream's URL and whether it carries inserted ads.
 */
public class StreamInfo {
    private final String url;
    private final boolean hasAds;

    public StreamInfo(String url, boolean hasAds) {
        this.url = url;
        this.hasAds = hasAds;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasAds() {
        return hasAds;
    }
}
