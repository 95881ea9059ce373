package weather;

import android.view.View;

import app.support.GlobalStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

class RegionsAdListener extends AdListener {

  final RegionsFragment regionsFragment;
  final AdManagerAdView view;

  RegionsAdListener(RegionsFragment regionsFragment, AdManagerAdView view) {
    this.regionsFragment = regionsFragment;
    this.view = view;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    super.onAdFailedToLoad(loadAdError);
    // Balances the beginLoading issued in loadAd; nothing is added to the header.
    GlobalStore.getGlobalInstance().endLoading();
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    // Setting adView turns on the pause and resume handling and stops later view creations from
    // requesting another ad.
    regionsFragment.adView = this.view;
    regionsFragment.headerAdContainer.addView(this.view);
    regionsFragment.headerAdContainer.setVisibility(View.VISIBLE);
    GlobalStore.getGlobalInstance().endLoading();
  }
}
