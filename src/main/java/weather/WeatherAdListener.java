/*
 * Reports how the weather screen's banner request turned out. In either case it lowers the
 * GlobalStore loading count raised in WeatherFragment.loadAd. On success it also hands the banner
 * to adPlaceHolder and lets playAdIfReady expand it if the entrance background has finished.
 */
package weather;

import app.support.GlobalStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

class WeatherAdListener extends AdListener {

  final WeatherFragment weatherFragment;
  final AdManagerAdView view;

  WeatherAdListener(WeatherFragment weatherFragment, AdManagerAdView view) {
    this.weatherFragment = weatherFragment;
    this.view = view;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError adError) {
    super.onAdFailedToLoad(adError);
    GlobalStore.getGlobalInstance().endLoading();
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    weatherFragment.adPlaceHolder.setAd(view);
    weatherFragment.playAdIfReady();
    GlobalStore.getGlobalInstance().endLoading();
  }
}
