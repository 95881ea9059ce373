// Stand-in for Google Mobile Ads' AdManagerAdView (ad SDK, not served): see BaseAdView.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... sizes) {
        setSizes(sizes);
    }

    public void loadAd(AdManagerAdRequest request) {
        load();
    }
}
