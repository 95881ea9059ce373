/*
 * Shows one region's forecast: today's outlook, high and low in large form, up to three later days
 * in small widgets, back and regions buttons, and an animated ad slot. The forecast argument from
 * newInstance is shown on view creation. From each onStart the host's forecast stream replaces it,
 * and each change of region is tracked. On the first view creation only, an entrance animation
 * plays and an ad is requested after app params arrive. WeatherAdListener puts the banner in
 * adPlaceHolder, and playAdIfReady expands it once the ad has loaded and the background animation
 * has ended.
 */
package weather;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import android.animation.AnimatorListenerAdapter;
import app.base.AdFragment;
import app.base.LifecycleEvent;
import app.support.AppUtilsKt;
import app.support.ConnectivityObservers;
import app.support.ContextObserver;
import app.support.GlobalStore;
import app.util.StringUtils;

import com.welveza.android.widget.TextView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.reactivex.rxjava3.disposables.Disposable;
import java.util.List;
import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.model.weather.RegionForecast;
import nz.co.valralor.newshub.model.weather.RegionForecast.Forecast;
import nz.co.valralor.newshub.service.dto.AppParamsDto;
import nz.co.valralor.newshub.ui.widget.AnimatingAdvert;
import nz.co.valralor.newshub.ui.widget.WeatherInfoWidget;
import nz.co.threenews.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import screen.PausableScreen;

public class WeatherFragment extends AdFragment implements View.OnClickListener, PausableScreen {

  /**
   * Bundle key shared by newInstance, onCreate and onViewCreated.
   */
  private static final String REGION_FORECAST = "regionForecast";

  /**
   * Package-private because WeatherAdListener sets the loaded banner on it.
   */
  AnimatingAdvert adPlaceHolder;
  private ImageView backButton;
  private TextView regionsText;
  private View backgroundView;
  private View footerBackground;
  private ImageView stateImage;
  private TextView stateText;
  private TextView locationText;
  private TextView highText;
  private TextView lowText;
  private WeatherInfoWidget leftWidget;
  private WeatherInfoWidget centerWidget;
  private WeatherInfoWidget rightWidget;
  private View dividerLeft;
  private View dividerRight;
  /**
   * Display height in pixels, used as the pivot for the footer's scale animation.
   */
  private int screenHeight;
  /**
   * Set when the background part of the entrance animation ends. Nothing here sets it back to
   * false.
   */
  private boolean adReady;
  /**
   * Cleared after the first onViewCreated, so a recreated view skips both the ad request and the
   * entrance animation.
   */
  private boolean firstLoad = true;
  /**
   * Region on screen; filled from the arguments in onCreate and updated by showForecast.
   */
  private String regionName;
  /**
   * Region last sent to the tracker, compared with each loaded forecast so the same region isn't
   * tracked twice in a row.
   */
  private String lastRegion;

  public WeatherFragment() {
    super(WeatherCallbacks.class);
  }

  /**
   * Rejects null, because the forecast is later used for the ad config and the initial display.
   */
  public static WeatherFragment newInstance(RegionForecast regionForecast) {
    if (regionForecast == null) {
      throw new IllegalArgumentException("regionForecast can't be null");
    }

    WeatherFragment fragment = new WeatherFragment();
    Bundle args = new Bundle();
    args.putParcelable(REGION_FORECAST, regionForecast);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Called when the app params fetch finishes. The slot config comes from the region forecast and
   * is used only if params arrived; a slot name starts a banner request with one more loading
   * count, released by WeatherAdListener. Otherwise the error goes to the ignore-error consumer.
   * The closing endLoading balances the beginLoading in onViewCreated.
   */
  private void loadAd(RegionForecast regionForecast, AppParamsDto appParams, Throwable error) throws Throwable {
    Configuration config = appParams != null ? regionForecast.getConfiguration() : null;
    if (config != null && config.getSlotName() != null) {
      AdManagerAdView view = createAdView(config.getSlotName());
      AdManagerAdRequest request = AppUtilsKt.buildAdRequest(config.getSlotlessAdParams());
      view.loadAd(request);
      GlobalStore.getGlobalInstance().beginLoading();
      view.setAdListener(new WeatherAdListener(this, view));
    } else {
      ConnectivityObservers.getIgnoreErrorConsumer().accept(error);
    }
    GlobalStore.getGlobalInstance().endLoading();
  }

  /**
   * Called both at the end of the background animation and from WeatherAdListener.onAdLoaded, so
   * the first call that finds both conditions true is whichever event comes later. Example: an ad
   * that loads at 300 ms waits for the 900 ms background set to end; one that arrives at 2 s
   * expands at once.
   */
  void playAdIfReady() {
    if (adReady && adPlaceHolder.hasAd()) {
      adPlaceHolder.animateHeight();
    }
  }

  /**
   * Puts every animated view into its starting state (transparent, collapsed or shifted) and then
   * starts all sets together. Each set has its own start delay and duration, so the pieces arrive
   * in a cascade that ends about 1200 ms after start.
   */
  private void prepareEntranceAnimation() {
    backgroundView.setPivotY(0);
    backgroundView.setScaleY(0f);
    // Collapses toward a point one screen height below the footer's top, so the footer grows in
    // from that point.
    footerBackground.setPivotY(screenHeight);
    footerBackground.setScaleY(0f);
    backButton.setAlpha(0f);
    regionsText.setAlpha(0f);
    stateImage.setAlpha(0f);
    locationText.setAlpha(0f);
    stateText.setAlpha(0f);
    highText.setAlpha(0f);
    lowText.setAlpha(0f);
    leftWidget.setAlpha(0f);
    centerWidget.setAlpha(0f);
    rightWidget.setAlpha(0f);
    dividerLeft.setAlpha(0f);
    dividerRight.setAlpha(0f);
    footerBackground.setAlpha(0f);

    // Dimension resources converted to pixels. Negative offsets start a view above its place and
    // positive ones start it below. Every one animates back to 0.
    int halfTransition = getResources().getDimensionPixelSize(R.dimen.animation_translationHalf);
    int transition = getResources().getDimensionPixelSize(R.dimen.animation_translation);
    int doubleTransition = getResources().getDimensionPixelSize(R.dimen.animation_translationDouble);
    locationText.setTranslationY(-halfTransition);
    stateText.setTranslationY(-halfTransition);
    highText.setTranslationY(-transition);
    lowText.setTranslationY(-transition);
    leftWidget.setTranslationY(transition);
    centerWidget.setTranslationY(transition);
    rightWidget.setTranslationY(transition);
    dividerLeft.setTranslationY(doubleTransition);
    dividerRight.setTranslationY(doubleTransition);

    // Runs without delay, and its longest part takes 900 ms; its end marks the ad as allowed to
    // expand.
    AnimatorSet backgroundSet = new AnimatorSet();
    backgroundSet.playTogether(
        ObjectAnimator.ofFloat(backgroundView, "scaleY", 1f).setDuration(700L),
        ObjectAnimator.ofFloat(footerBackground, "alpha", 1f).setDuration(900L),
        ObjectAnimator.ofFloat(footerBackground, "scaleY", 1f).setDuration(900L)
    );
    backgroundSet.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            adReady = true;
            playAdIfReady();
          }
        }
    );

    // Its longest animator takes 1000 ms, so with the 200 ms delay this set ends at 1200 ms.
    AnimatorSet stateSet = new AnimatorSet();
    stateSet.playTogether(
        ObjectAnimator.ofFloat(backButton, "alpha", 1f).setDuration(1000L),
        ObjectAnimator.ofFloat(regionsText, "alpha", 1f).setDuration(1000L),
        ObjectAnimator.ofFloat(stateImage, "alpha", 1f).setDuration(1000L),
        ObjectAnimator.ofFloat(locationText, "alpha", 1f).setDuration(600L),
        ObjectAnimator.ofFloat(locationText, "translationY", 0f).setDuration(600L),
        ObjectAnimator.ofFloat(stateText, "alpha", 1f).setDuration(800L),
        ObjectAnimator.ofFloat(stateText, "translationY", 0f).setDuration(800L)
    );
    stateSet.setStartDelay(200L);

    // The following sets start at 400 ms (high), 600 (low), 700 (left), 800 (center) and 900
    // (right). Low ends at 600+600 and right at 900+300, both at 1200 ms.
    AnimatorSet highSet = new AnimatorSet();
    highSet.playTogether(
        ObjectAnimator.ofFloat(highText, "alpha", 1f),
        ObjectAnimator.ofFloat(highText, "translationY", 0f)
    );
    highSet.setDuration(600L);
    highSet.setStartDelay(400L);

    AnimatorSet lowSet = new AnimatorSet();
    lowSet.playTogether(
        ObjectAnimator.ofFloat(lowText, "alpha", 1f),
        ObjectAnimator.ofFloat(lowText, "translationY", 0f)
    );
    lowSet.setDuration(600L);
    lowSet.setStartDelay(600L);

    AnimatorSet leftSet = new AnimatorSet();
    leftSet.playTogether(
        ObjectAnimator.ofFloat(leftWidget, "alpha", 1f),
        ObjectAnimator.ofFloat(leftWidget, "translationY", 0f)
    );
    leftSet.setDuration(300L);
    leftSet.setStartDelay(700L);

    AnimatorSet centerSet = new AnimatorSet();
    centerSet.playTogether(
        ObjectAnimator.ofFloat(dividerLeft, "alpha", 1f),
        ObjectAnimator.ofFloat(dividerLeft, "translationY", 0f),
        ObjectAnimator.ofFloat(centerWidget, "alpha", 1f),
        ObjectAnimator.ofFloat(centerWidget, "translationY", 0f)
    );
    centerSet.setDuration(300L);
    centerSet.setStartDelay(800L);

    AnimatorSet rightSet = new AnimatorSet();
    rightSet.playTogether(
        ObjectAnimator.ofFloat(rightWidget, "alpha", 1f),
        ObjectAnimator.ofFloat(rightWidget, "translationY", 0f),
        ObjectAnimator.ofFloat(dividerRight, "alpha", 1f),
        ObjectAnimator.ofFloat(dividerRight, "translationY", 0f)
    );
    rightSet.setDuration(300L);
    rightSet.setStartDelay(900L);

    AnimatorSet startSet = new AnimatorSet();
    startSet.playTogether(backgroundSet, stateSet, highSet, lowSet, leftSet, centerSet, rightSet);
    // An interpolator set on the parent set is applied to every child animator.
    startSet.setInterpolator(new DecelerateInterpolator());
    startSet.start();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_weather;
  }

  /**
   * Fills the large fields from the first forecast, which is taken as today's, so an empty list
   * throws.
   */
  public void showForecast(RegionForecast forecast) {
    regionName = forecast.getRegionName();
    locationText.setText(regionName);
    List<Forecast> forecastList = forecast.getForecasts();
    int size = forecastList.size();
    Forecast today = forecastList.get(0);
    stateImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), today.getOutlook().getLargeIcon()));
    stateText.setText(getResources().getString(today.getOutlook().getLabel()));
    // A missing high or low is shown as a formatted 0.0 here, whereas the regions list blanks it.
    highText.setText(
        AppUtilsKt.formatScore(today.getHigh() != null ? today.getHigh() : 0.0));
    lowText.setText(AppUtilsKt.formatScore(today.getLow() != null ? today.getLow() : 0.0));
    // Days 1 to 3 go to the left, center and right widgets only if they exist. With two forecasts
    // only the left widget is updated, and the other two keep whatever they showed before.
    if (size > 1) {
      leftWidget.setForecast((Forecast) forecast.getForecasts().get(1));
    }
    if (size > 2) {
      centerWidget.setForecast((Forecast) forecast.getForecasts().get(2));
    }
    if (size > 3) {
      rightWidget.setForecast((Forecast) forecast.getForecasts().get(3));
    }
  }

  @Override
  public Animator createExitAnimator() {
    // Fades every element, including the ad slot, to transparent and collapses the background over
    // 700 ms; the caller starts the returned set.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(backgroundView, "scaleY", 0.0F),
        ObjectAnimator.ofFloat(backButton, "alpha", 0.0F),
        ObjectAnimator.ofFloat(regionsText, "alpha", 0.0F),
        ObjectAnimator.ofFloat(stateImage, "alpha", 0.0F),
        ObjectAnimator.ofFloat(locationText, "alpha", 0.0F),
        ObjectAnimator.ofFloat(stateText, "alpha", 0.0F),
        ObjectAnimator.ofFloat(highText, "alpha", 0.0F),
        ObjectAnimator.ofFloat(lowText, "alpha", 0.0F),
        ObjectAnimator.ofFloat(leftWidget, "alpha", 0.0F),
        ObjectAnimator.ofFloat(centerWidget, "alpha", 0.0F),
        ObjectAnimator.ofFloat(rightWidget, "alpha", 0.0F),
        ObjectAnimator.ofFloat(dividerLeft, "alpha", 0.0F),
        ObjectAnimator.ofFloat(dividerRight, "alpha", 0.0F),
        ObjectAnimator.ofFloat(footerBackground, "alpha", 0.0F),
        ObjectAnimator.ofFloat(adPlaceHolder, "alpha", 0.0F)
    );
    animatorSet.setDuration(700L);
    return animatorSet;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.weather_backButton:
        ((WeatherCallbacks) requireCallbacks()).navigateBack(true);
        break;
      case R.id.weather_regionsText:
        ((WeatherCallbacks) requireCallbacks()).onRegionsRequested();
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    RegionForecast regionForecast = getArgsOrEmpty().getParcelable(REGION_FORECAST);
    // Checked for null here, unlike onViewCreated, which uses requireArguments.
    regionName = regionForecast != null ? regionForecast.getRegionName() : null;
  }

  @Override
  public void onPause() {
    super.onPause();
    adPlaceHolder.pauseAd();
  }

  @Override
  public void onResume() {
    super.onResume();
    adPlaceHolder.resumeAd();
  }

  @Override
  public void onStart() {
    // Subscribes on every start without forcing a reload. The subscription is bound to StartStop,
    // so it is disposed on stop and made again on the next start.
    super.onStart();
    ((WeatherCallbacks) requireCallbacks())
        .observeForecast(false)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new ContextObserver(getActivity()) {
              // Shows each emission and tracks its region only when it differs from the last one
              // tracked.
              public void onForecastLoaded(RegionForecast forecast) {
                showForecast(forecast);
                if (!StringUtils.equalsNullable(
                    lastRegion, forecast.getRegionName())) {
                  lastRegion = forecast.getRegionName();
                  App.getInstance().getTracker().trackWeatherRegion(lastRegion);
                }
              }

              @Override
              public void onNext(Object forecast) {
                // The stream is a raw Observable, so each item is cast to RegionForecast.
                this.onForecastLoaded((RegionForecast) forecast);
              }

              @Override
              public void onSubscribe(Disposable d) {
                // Binds the subscription as soon as it exists, so a stop before the first emission
                // still disposes it.
                bindLifecycle(d, LifecycleEvent.StartStop);
              }
            }
        );
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    backButton = view.findViewById(R.id.weather_backButton);
    regionsText = view.findViewById(R.id.weather_regionsText);
    backButton.setOnClickListener(this);
    regionsText.setOnClickListener(this);
    backgroundView = view.findViewById(R.id.weather_background);
    footerBackground = view.findViewById(R.id.weather_footerBackground);
    stateImage = view.findViewById(R.id.weather_stateImage);
    stateText = view.findViewById(R.id.weather_stateText);
    locationText = view.findViewById(R.id.weather_locationText);
    highText = view.findViewById(R.id.weather_highText);
    lowText = view.findViewById(R.id.weather_lowText);
    leftWidget = view.findViewById(R.id.weather_widget_left);
    centerWidget = view.findViewById(R.id.weather_widget_center);
    rightWidget = view.findViewById(R.id.weather_widget_right);
    dividerLeft = view.findViewById(R.id.weather_widget_divider_left);
    dividerRight = view.findViewById(R.id.weather_widget_divider_right);
    adPlaceHolder = view.findViewById(R.id.weather_adPlaceHolder);
    Point screenPoint = new Point();
    requireActivity().getWindowManager().getDefaultDisplay().getSize(screenPoint);
    // Only the height is kept; the entrance animation uses it as a pivot.
    screenHeight = screenPoint.y;
    // Throws if the fragment has no arguments. This forecast is captured by the params callback
    // for the ad config.
    RegionForecast forecast = requireArguments().getParcelable(REGION_FORECAST);
    if (firstLoad) {
      // Balanced by the endLoading at the end of loadAd, or on dispose when the view is
      // destroyed first.
      GlobalStore.getGlobalInstance().beginLoading();
      bindLifecycle(App.getInstance().getAppParamsRepository()
          .observeAppParams(false)
          .observeOn(AndroidSchedulers.mainThread())
          // A fetch disposed with the view never reaches loadAd, so its loading ends here.
          .doOnDispose(GlobalStore.getGlobalInstance()::endLoading)
          .subscribe((appParams, error) ->
              loadAd(forecast, appParams, error)),
          LifecycleEvent.ViewCreateDestroy);
      // Hides and offsets the views before showForecast fills them, so nothing shows in its final
      // place before the cascade.
      prepareEntranceAnimation();
      firstLoad = false;
    }
    // Shows the argument's forecast on every view creation, until the stream started in onStart
    // replaces it.
    RegionForecast regionForecast = getArgsOrEmpty().getParcelable(REGION_FORECAST);
    if (regionForecast != null) {
      showForecast(regionForecast);
    }
  }

  /**
   * Implemented by the host: back navigation, opening the regions list, and the forecast stream
   * from ForecastSource.
   */
  public interface WeatherCallbacks extends ForecastSource {

    void onRegionsRequested();

    void navigateBack(boolean animated);
  }
}
