package com.jwplayer.pub.api.configuration.ads.ima;

import com.jwplayer.pub.api.configuration.ads.AdvertisingConfig;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): IMA ads from a VMAP tag.
 */
public class ImaVmapAdvertisingConfig extends AdvertisingConfig {
    private final String tag;

    ImaVmapAdvertisingConfig(Builder builder) {
        this.tag = builder.tag;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private String tag;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public ImaVmapAdvertisingConfig build() {
            return new ImaVmapAdvertisingConfig(this);
        }
    }
}
