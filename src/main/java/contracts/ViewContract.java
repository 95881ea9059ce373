package contracts;

import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * What a screen offers the ad views it hosts: created ad views are tracked by the screen, and
 * scrolling pauses them for a moment.
 */
public interface ViewContract {
    void pauseAdsTemporarily();

    AdManagerAdView createAdView(String adUnitId);

    void destroyAdView(AdManagerAdView adView);
}
