// Stand-in for Google Mobile Ads' AdManagerAdRequest (ad SDK, not served): built as the app builds it; the
// stand-in ad view loads its placeholder whatever the request says.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

public final class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
