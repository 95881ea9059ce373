package weather;

import android.view.View;

import app.support.GlobalStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

class RegionsAdListener extends AdListener {

  final RegionsFragment regionsFragment;
  final AdManagerAdView view;
  // Cleared by the first callback; a refreshing banner calls back again without a new beginLoading.
  private boolean loading = true;

  RegionsAdListener(RegionsFragment regionsFragment, AdManagerAdView view) {
    this.regionsFragment = regionsFragment;
    this.view = view;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    super.onAdFailedToLoad(loadAdError);
    // Balances the beginLoading issued in loadAd; nothing is added to the header.
    if (loading) {
      loading = false;
      GlobalStore.getGlobalInstance().endLoading();
    }
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    // Setting adView turns on the pause and resume handling and stops later view creations from
    // requesting another ad.
    // A refresh of a banner already in the header only reloads its content.
    if (this.view.getParent() == null) {
      regionsFragment.adView = this.view;
      regionsFragment.headerAdContainer.addView(this.view);
      regionsFragment.headerAdContainer.setVisibility(View.VISIBLE);
    }
    if (loading) {
      loading = false;
      GlobalStore.getGlobalInstance().endLoading();
    }
  }
}
