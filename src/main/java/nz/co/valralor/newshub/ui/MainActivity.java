/*
 * Hosts the news app's screens in one container, swapping home, menu, weather, region list and
 * story list fragments through the back stack, and handles the callbacks for each of them. On
 * first creation it checks cached app params against a fixed build number to show an optional or a
 * required update dialog, adds the home screen, and handles any notification article link in the
 * launching intent. Each start fetches app params again, which either reveal content and start
 * location tracking or show a full-screen error. A lazily built forecast subject is fed by the
 * region override preference and, when no override is set, by the device location, gated by a
 * permission subject; observers combine it with the override to pick one region.
 */
package nz.co.valralor.newshub.ui;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import android.animation.AnimatorListenerAdapter;

import app.base.DisposableActivity;
import app.base.LifecycleEvent;

import com.chartbeat.androidsdk.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.ui.binding.MainActivityBinding;

import dialog.NotificationPromptDialog;
import dialog.UpdateDialog;

import app.ui.breaking.HomeFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import menu.MenuFragment;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.exception.BlockContentNotAvailableException;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.CategoryStoryList;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.model.story.StoryListDescription;
import nz.co.valralor.newshub.model.weather.RegionForecast;
import nz.co.valralor.newshub.service.dto.AppParamsDto;
import nz.co.valralor.newshub.service.dto.ForecastDto;
import nz.co.valralor.newshub.ui.story.StoryDetailsFragment;
import nz.co.threenews.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;

import screen.PausableScreen;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import app.support.ConnectivityObservers;
import app.support.GlobalStore;
import app.support.LocationProvider;
import app.support.NoValue;
import app.support.NotificationHelper;
import app.support.PermissionHelper;
import app.support.Some;
import app.support.ValueHolder;

import app.util.ObjectUtils;
import app.util.StringUtils;

import weather.ForecastSource;
import weather.RegionsFragment;
import weather.WeatherFragment;

import app.widget.ErrorPromptController;

/**
 * The main activity for our app.
 */
public class MainActivity
    extends DisposableActivity
    implements ForecastSource, HomeFragment.HomeView,
    WeatherFragment.WeatherCallbacks, RegionsFragment.RegionsCallbacks, StoryDetailsFragment.StoryListHost,
    MenuFragment.MenuActions, UpdateDialog.Callbacks
{
    /**
     * Tags used to look up the update dialog and the notification prompt through the fragment
     * manager; onResume relies on the update tag to avoid showing a second dialog.
     */
    private static final String TAG_UPDATE_DIALOG = "tag_update";
    private static final String TAG_NOTIFICATION_PROMPT = "tag_notification_enable_prompt";

    /**
     * createIntent sets this extra, but onCreate and onNewIntent overwrite it from the
     * notification summary before handleIntent reads it.
     */
    private static final String EXTRA_FROM_NOTIFICATION = "MainActivity_extra_from_notification";

    /**
     * Matched in onRequestPermissionsResult to route the answer to the location subject.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    private MainActivityBinding binding;

    /**
     * Created on the first getForecastSubject call and keeps the latest ForecastDto, so late
     * subscribers and onRegionsRequested get the last forecast at once.
     */
    private BehaviorSubject forecastSubject;
    /**
     * The forecast feed's subscription, disposed and replaced on each forced reload.
     */
    private Disposable forecastSubscription;
    /**
     * Emits whether coarse location is granted; it is created by getLocationSubject or by
     * onRequestPermissionsResult, whichever runs first.
     */
    private BehaviorSubject locationSubject;

    /**
     * The exit animation in progress, if any; onBackPressed and onPause end it early, and its end
     * listener sets it back to null.
     */
    private Animator transitionAnimator;
    /**
     * A category picked while the menu is on top, held until the menu's exit animation has popped
     * it and then applied and cleared in onBackPressed.
     */
    private Category category;

    /**
     * Set only on first creation from the cached params; onResume reads both fields to show the
     * required update dialog.
     */
    private AppParamsDto appParams = null;
    private boolean updateRequired = false;

    private void showNotificationPrompt()
    {
        // The prompt is shown only when NotificationHelper reports it is needed, so repeated taps
        // on the icon show nothing once notifications are set up.
        if (!NotificationHelper.needsNotificationPrompt(this))
        {
            return;
        }

        // Passes the same numeric constant that onCreate compares with the update build numbers.
        NotificationPromptDialog.newInstance(20220378).show(getSupportFragmentManager(), TAG_NOTIFICATION_PROMPT);
    }

    private void resetHomeFragmentState()
    {
        // Runs after a screen is popped: if home is on top again, its pull-to-refresh indicator is
        // stopped, otherwise nothing happens.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (currentFragment instanceof HomeFragment)
        {
            ((HomeFragment)currentFragment).setRefreshing(false);
        }
    }

    /**
     * Builds an Intent to start the [MainActivity], pass this rather than just
     * using the constructor.
     */
    public static Intent createIntent(Context context, boolean fromNotification)
    {
        // The flag only survives to handleIntent when the launch goes through onNewIntent without
        // a recomputed summary; both creation paths replace it.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
        return intent;
    }

    private static SingleSource regionForLocation(ValueHolder location)
    {
        // Passes the holder's value, the Location wrapped by regionForPermission, to the weather
        // repository.
        return App.getInstance().getWeatherRepository().fetchForecast((Location)location.getValue());
    }

    private SingleSource regionForCurrentLocation(ValueHolder override)
    {
        // With an override region set, no location is needed: the forecast is fetched without one
        // and forecastForRegion later picks the override by name.
        if (StringUtils.isNotEmptyText((CharSequence)override.getValue()))
        {
            return App.getInstance().getWeatherRepository().fetchForecast(null);
        }

        // Otherwise waits for the first permission value, which may come only after the permission
        // dialog is answered, then fetches for the device location or for a NoValue holder.
        return getLocationSubject()
            .firstOrError()
            .flatMap(permitted -> regionForPermission((Boolean)permitted))
            .flatMap(location -> regionForLocation((ValueHolder)location));
    }

    private static void hideLoading(AtomicBoolean done)
    {
        // compareAndSet lets only the first of publishForecast and doFinally end the loading
        // state, so each beginLoading is matched by exactly one endLoading.
        if (done.compareAndSet(false, true))
        {
            GlobalStore.getGlobalInstance().endLoading();
        }
    }

    private void publishForecast(AtomicBoolean done, ForecastDto forecastDto)
    {
        // The forecast is published before loading ends, so observers already have data when the
        // indicator goes away; only the first forecast after a reload ends loading.
        forecastSubject.onNext(forecastDto);
        if (done.compareAndSet(false, true))
        {
            GlobalStore.getGlobalInstance().endLoading();
        }
    }

    private static SingleSource regionForPermission(Boolean permitted)
    {
        if (permitted)
        {
            // One location fix is taken and wrapped in Some; if the location fails, NoValue is
            // returned instead, so the forecast fetch still goes ahead.
            return LocationProvider.INSTANCE.getLocation()
                .firstOrError()
                .map(Some::new)
                .onErrorReturnItem(NoValue.INSTANCE);
        }
        else
        {
            // Without permission, no location is requested and the forecast is fetched for NoValue
            // straight away.
            return Single.just(NoValue.INSTANCE);
        }
    }

    /**
     * data.first is the forecast and data.second is the override holder, as paired in
     * observeForecast. An empty override, or one equal to the forecast's own region, selects
     * dto.getRegion(). Any other override selects that region by name. For example, forecast
     * region "Auckland" with override "Wellington" yields the Wellington forecast.
     */
    private static RegionForecast forecastForRegion(androidx.core.util.Pair data)
    {
        ForecastDto dto = (ForecastDto)data.first;
        String userOverride = (String)((ValueHolder)data.second).getValue();
        if (StringUtils.isEmptyText(userOverride) || StringUtils.equalsNullable(userOverride, dto.getRegion()))
        {
            return dto.findRegionForecast(dto.getRegion());
        }
        else
        {
            return dto.findRegionForecast(userOverride);
        }
    }

    private void openArticle(String articleUrl, Pair<String, Category> storyListArticle, Throwable throwable)
    {
        // The story lookup resolved to a content link and category, so the story list opens inside
        // the app.
        if (storyListArticle != null)
        {
            openStoryList(storyListArticle.first, new CategoryStoryList(storyListArticle.second), null);
        }
        else
        {
            try
            {
                // Otherwise, including when the lookup failed and both arguments are null, the URL
                // opens in a Custom Tab with the brand toolbar colour; the throwable itself is not
                // used.
                new CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(ContextCompat.getColor(this, R.color.pinkishRed)).build())
                    .setShowTitle(true)
                    .setUrlBarHidingEnabled(true)
                    .build()
                    .launchUrl(this, Uri.parse(articleUrl));
            } catch (Exception e)
            {
                // A failed launch is recorded to Crashlytics and swallowed, so the user simply
                // stays on the current screen.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void refreshFragment()
    {
        // Runs on every back stack change, so it sees whichever screen has just come to the top.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        boolean isHomeFragment = currentFragment instanceof HomeFragment;

        if (isHomeFragment && category == null)
        {
            //track category selected event on initial load
            ((HomeFragment)currentFragment).trackCategorySelected();
        }

        // onCategoryRemoved is called even when category is null, which is the case whenever no
        // menu selection is pending.
        if (isHomeFragment)
            ((HomeFragment)currentFragment).onCategoryRemoved(category);
    }

    /**
     * Called when a new {@link AppParamsDto} has been requested, updates screen
     * as necessary.
     */
    private void applyAppParams(AppParamsDto params)
    {
        // applyAppParams runs on every start, so subscribeLocation binds new Start/Stop
        // subscriptions each time; the previous ones were disposed at stop.
        if (params.getAppAccessGranted())
        {
            subscribeLocation();
            App.getInstance().getTracker().setPrivacyOptIn(true);
            binding.mainContainer.setVisibility(View.VISIBLE);
            binding.errorFullscreen.errorContainer.setVisibility(View.GONE);
        }
        else
        {
            // Denied access opts out of tracking, tells App, and hides the content behind the
            // full-screen error rather than removing it.
            App.getInstance().getTracker().setPrivacyOptIn(false);
            App.getInstance().onAccessDenied();
            binding.mainContainer.setVisibility(View.INVISIBLE);
            binding.errorFullscreen.errorContainer.setVisibility(View.VISIBLE);
            binding.errorFullscreen.errorTitle.setText(getString(R.string.sorry_exclamation));
            binding.errorFullscreen.errorMessage.setText(getString(R.string.sorry_content_not_available));
        }
    }

    /**
     * Called when the app params could not be retrieved, updates screen
     * as necessary.
     */
    private void showError(Throwable t)
    {
        // A blocked-content error shows the same full-screen message as denied access; any other
        // error only shows the reusable error prompt, leaving content visible.
        if (t instanceof BlockContentNotAvailableException)
        {
            binding.mainContainer.setVisibility(View.INVISIBLE);
            binding.errorFullscreen.errorContainer.setVisibility(View.VISIBLE);
            binding.errorFullscreen.errorTitle.setText(getString(R.string.sorry_exclamation));
            binding.errorFullscreen.errorMessage.setText(getString(R.string.sorry_content_not_available));
        }
        else
        {
            ErrorPromptController.obtain(this).setVisible(true);
        }
    }

    private void requestLocationUpdate(Boolean permitted)
    {
        // Only denial is handled here, by sending a null location to the tracker; the granted case
        // is covered by the second subscription in subscribeLocation.
        if (!permitted)
        {
            App.getInstance().getTracker().updateLocation(this, null);
        }
    }

    private static boolean isPermissionGranted(Boolean permitted)
    {
        return permitted;
    }

    private static ObservableSource locationUpdates(Boolean permitted)
    {
        // The permission value is ignored; switchMap drops the previous location stream whenever
        // the permission subject emits true again.
        return LocationProvider.INSTANCE.getLocation();
    }

    private void sendLocation(Location location)
    {
        App.getInstance().getTracker().updateLocation(this, location);
    }

    private Observable getLocationSubject()
    {
        // Created lazily: with permission already held it emits true at once; otherwise it stays
        // empty until onRequestPermissionsResult pushes the answer. As a BehaviorSubject it
        // replays the last value to later subscribers.
        if (locationSubject == null)
        {
            locationSubject = BehaviorSubject.create();
            if (PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION))
            {
                locationSubject.onNext(true);
            }
            else
            {
                PermissionHelper.requestLocationAndNotificationPermissions(this, LOCATION_PERMISSION_REQUEST_CODE);
            }
        }
        return locationSubject;
    }

    private void subscribeLocation()
    {
        // Both subscriptions are bound to Start/Stop, so the tracker gets no location while the
        // activity is stopped.
        bindLifecycle(
            getLocationSubject().subscribe(permitted -> requestLocationUpdate((Boolean)permitted)),
            LifecycleEvent.StartStop
        );

        bindLifecycle(
            getLocationSubject()
                .filter(permitted -> isPermissionGranted((Boolean)permitted))
                .switchMap(permitted -> locationUpdates((Boolean)permitted))
                .subscribe(location -> sendLocation((Location)location)),
            LifecycleEvent.StartStop
        );
    }

    public static void start(Activity from, @Nullable Bundle extras)
    {
        // Used by StartActivity; the launch extras copied in below may carry notification data
        // such as an article URL.
        Intent starter = createIntent(from, false);
        if (extras != null)
        {
            starter.putExtras(extras);
        }
        from.startActivity(starter);
    }

    @Override
    public void onCloseClicked()
    {
        // Pops immediately without an exit animation, for example closing the region list.
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onCategorySelected(Category category)
    {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // From the menu, the category is stored and the menu closed with its animation; once home
        // is back on top, onBackPressed calls this method again with the category.
        if (currentFragment instanceof MenuFragment)
        {
            this.category = category;
            closeMenu(true);
        }
        else if (currentFragment instanceof HomeFragment)
        {
            ((HomeFragment)currentFragment).selectCategory(category);
        }
    }

    @Override
    public void showDashboard()
    {
        onCategorySelected(Category.dashboard);
    }

    /**
     * Shows the notification prompt if it is needed.
     */
    @Override
    public void onNotificationIconClicked()
    {
        showNotificationPrompt();
    }

    /**
     * Returns the forecast {@link BehaviorSubject} tied to this activity, will be
     * created if not present. If forceReload is true the forecast is reloaded
     * while the loading indicator is shown.
     */
    public Observable getForecastSubject(boolean forceReload)
    {
        // The first call always creates the subject and loads; later calls with forceReload false
        // return the same subject without a new request, for example getForecastSubject(false)
        // twice triggers one fetch.
        if (forecastSubject == null)
        {
            forecastSubject = BehaviorSubject.create();
        }
        else if (!forceReload)
        {
            return forecastSubject;
        }

        // Balanced by the single endLoading guarded by the done flag below.
        GlobalStore.getGlobalInstance().beginLoading();

        AtomicBoolean done = new AtomicBoolean(false);
        // Each forced reload replaces the previous subscription, which otherwise lives until
        // destroy. It feeds the subject and emits again whenever the region override changes.
        if (forecastSubscription != null)
        {
            forecastSubscription.dispose();
        }
        // switchMapSingle cancels an in-flight fetch when the override changes; errors go to the
        // ignore consumer, which ends the stream, and doFinally then ends loading if no forecast
        // arrived.
        forecastSubscription = bindLifecycle(
            App.getInstance().getPreferences().observeRegionOverride()
                .switchMapSingle(override -> regionForCurrentLocation((ValueHolder)override))
                .doFinally(() -> hideLoading(done))
                .subscribe(
                    forecastDto -> publishForecast(done, (ForecastDto)forecastDto),
                    ConnectivityObservers.getIgnoreErrorConsumer()
                ),
            LifecycleEvent.CreateDestroy
        );

        return forecastSubject;
    }

    /**
     * Called when regions have been requested from the weather screen.
     */
    @Override
    public void onRegionsRequested()
    {
        // Added over the current screen with the latest forecast from the subject, and put on the
        // back stack so onCloseClicked can pop it.
        getSupportFragmentManager().beginTransaction()
            .add(R.id.main_container, RegionsFragment.newInstance((ForecastDto)forecastSubject.getValue()), "WeatherRegionsFragment")
            .addToBackStack(null)
            .commit();
    }

    /**
     * Handle intent to determine whether or not the app was launched as a
     * result of a notification.
     */
    public Intent handleIntent(Intent intent)
    {
        // Check to see if there are any notification extras.
        String articleUrl = intent.getStringExtra(NotificationHelper.MessageExtra.ARTICLE_URL.getKey());

        // If this Intent was passed through from a notification we'll have extras
        if (intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)
            || (articleUrl != null && !articleUrl.isEmpty()))
        {
            // Pass the notification summary on to analytics.
            String summary = NotificationHelper.getNotificationSummary(intent);
            // A push click is tracked when the intent is flagged as from a notification or carries
            // an article URL.
            App.getInstance().getTracker().trackPushClick(summary);
        }
        if (StringUtils.isNotEmptyText(articleUrl))
        {
            // On a failed lookup the callback receives a null article and the error, so
            // openArticle falls back to opening the URL in a Custom Tab.
            bindLifecycle(
                App.getInstance().getStoryRepository()
                    .loadStoryForUrl(articleUrl)
                    .toSingle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((article, throwable) -> openArticle(articleUrl, (Pair<String, Category>)article, (Throwable)throwable)),
                LifecycleEvent.StartStop
            );
            // The extras are removed so the same intent, kept via setIntent, does not open the
            // article again.
            intent.removeExtra(NotificationHelper.MessageExtra.ARTICLE_URL.getKey());
            intent.removeExtra(NotificationHelper.MessageExtra.NOTIFICATION_ID.getKey());
        }
        return intent;
    }

    /**
     * Combines the forecast with the region override and emits the forecast
     * of the matching region.
     */
    @Override
    public Observable observeForecast(boolean forceReload)
    {
        // Emits only after both the forecast and the override have a value, then again when either
        // changes; forceReload passes through to getForecastSubject.
        return Observable.combineLatest(
            getForecastSubject(forceReload),
            App.getInstance().getPreferences().observeRegionOverride(),
            (forecast, region) -> androidx.core.util.Pair.create(forecast, region)
        ).map(data -> forecastForRegion((androidx.core.util.Pair)data));
    }

    @Override
    public void openMenu()
    {
        // Added rather than replaced so home stays underneath; commitAllowingStateLoss lets this
        // run even after state is saved.
        getSupportFragmentManager().beginTransaction()
            .add(R.id.main_container, new MenuFragment())
            .addToBackStack(null)
            .commitAllowingStateLoss();
        App.getInstance().getStoryRepository().markRefreshed();

        // commit is asynchronous, so this lookup still finds the screen beneath the new menu, and
        // home is paused while covered.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (currentFragment instanceof HomeFragment)
        {
            ((HomeFragment)currentFragment).setPaused(Boolean.TRUE);
        }
    }

    @Override
    public void openWeather(RegionForecast data)
    {
        // Same pattern as openMenu: the weather screen is added over home, and the lookup below
        // still sees home, which is then paused.
        getSupportFragmentManager().beginTransaction()
            .add(R.id.main_container, WeatherFragment.newInstance(data))
            .addToBackStack(null)
            .commitAllowingStateLoss();

        App.getInstance().getStoryRepository().markRefreshed();

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (currentFragment instanceof HomeFragment)
        {
            ((HomeFragment)currentFragment).setPaused(Boolean.TRUE);
        }
    }

    /**
     * Closes the menu screen if it is showing.
     *
     * @param goBack if true, will do backpress on current fragment, else will pop the back stack immediately
     */
    @Override
    public void closeMenu(boolean goBack)
    {
        // Does nothing unless the menu is on top; goBack plays the exit animation through
        // onBackPressed, and false pops at once and resets home.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (currentFragment instanceof MenuFragment)
        {
            if (goBack)
            {
                onBackPressed();
            }
            else
            {
                getSupportFragmentManager().popBackStackImmediate();
                resetHomeFragmentState();
            }
        }
    }

    /**
     * Called when navigate back requested from the weather screen.
     *
     * @param goBack if true, will do backpress on current fragment, else will pop the back stack immediately
     */
    @Override
    public void navigateBack(boolean goBack)
    {
        // Mirrors closeMenu for the weather screen.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (currentFragment instanceof WeatherFragment)
        {
            if (goBack)
            {
                onBackPressed();
            }
            else
            {
                getSupportFragmentManager().popBackStackImmediate();
                resetHomeFragmentState();
            }
        }
    }

    @Override
    public void onStorySelected(StoryDetailsFragment fragment, StoryItem item)
    {
        // Any story selection just goes back, playing the story screen's exit animation if it has
        // one.
        onBackPressed();
    }

    /**
     * Opens a story list over the current screen.
     */
    @Override
    public void openStoryList(String contentLink, StoryListDescription config, Rect transitionSource)
    {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Home is paused and marked refreshed only when it is the screen being covered.
        if (currentFragment instanceof HomeFragment)
        {
            App.getInstance().getStoryRepository().markRefreshed();
            ((HomeFragment)currentFragment).setPaused(Boolean.TRUE);
        }


        // Fade animations are set for both the enter and the pop of the story list.
        getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(
                android.R.animator.fade_in, android.R.animator.fade_out,
                android.R.animator.fade_in, android.R.animator.fade_out
            )
            .add(R.id.main_container, StoryDetailsFragment.newInstance(contentLink, config, transitionSource))
            .addToBackStack(null)
            .commitAllowingStateLoss();
    }

    /**
     * Called when a region has been selected from the list.
     */
    @Override
    public void onRegionSelected(String region)
    {
        // The region list is popped first; saving the override then makes the forecast feed fetch
        // again and observeForecast reselect the region.
        onCloseClicked();
        App.getInstance().getPreferences().setRegionOverride(region);
    }

    /**
     * Plays the exit animation of the current fragment if it has one, otherwise pops the back stack.
     */
    @Override
    public void onBackPressed()
    {
        // A back press during an exit animation finishes it at once; end() fires onAnimationEnd,
        // which does the pop.
        if (transitionAnimator != null && transitionAnimator.isRunning())
        {
            transitionAnimator.end();
            transitionAnimator = null;
        }
        else
        {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (currentFragment instanceof PausableScreen)
            {
                PausableScreen pausableScreen = (PausableScreen)currentFragment;
                transitionAnimator = pausableScreen.createExitAnimator();
                transitionAnimator.addListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // Pops only if the animated screen is still on top, so a stack already
                        // changed during the animation is not popped twice.
                        if (getSupportFragmentManager().findFragmentById(R.id.main_container) == currentFragment)
                        {
                            getSupportFragmentManager().popBackStackImmediate();

                            // A category chosen in the menu is applied now that home is on top
                            // again, then cleared so it is applied only once.
                            if (category != null)
                            {
                                onCategorySelected(category);
                                category = null;
                            }
                            else
                            {
                                resetHomeFragmentState();
                            }
                        }
                        transitionAnimator = null;
                    }
                });
                transitionAnimator.start();
            }
            else if (getSupportFragmentManager().popBackStackImmediate())
            {
                // Reached only when popBackStackImmediate returned true. Otherwise the default activity back handling
                // runs below.
                resetHomeFragmentState();
            }
            else
            {
                super.onBackPressed();
            }
        }
    }

    /**
     * Adds the home fragment and checks the update prompts on first creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = MainActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Only on first creation; after recreation the fragment manager restores the screens and
        // dialogs itself.
        if (savedInstanceState == null)
        {
            appParams = App.getInstance().getAppParamsRepository().getCachedAppParams();
            if (appParams != null)
            {
                // A minimum build above the constant marks the update as required; the
                // non-cancellable dialog is shown in onResume.
                if (20220378 < appParams.getMinimumBuildNumber())
                {
                    updateRequired = true;
                }
                else
                {
                    // An optional update is offered when the recommended build is above the
                    // constant and differs from the build the user skipped.
                    if (20220378 < appParams.getRecommendedBuildNumber()
                        && !ObjectUtils.objectsEqual(appParams.getRecommendedBuildNumber(), App.getInstance().getPreferences().getSkippedUpdateBuild()))
                    {
                        UpdateDialog.newInstance(
                            appParams.getRecommendedUpdateMessage(),
                            true,
                            appParams.getUpdateUrl(),
                            appParams.getRecommendedBuildNumber()
                        ).show(getSupportFragmentManager(), TAG_UPDATE_DIALOG);
                    }
                    else
                    {
                        // Otherwise a leftover update dialog is dismissed.
                        Fragment updateFragment = getSupportFragmentManager().findFragmentByTag(TAG_UPDATE_DIALOG);
                        if (updateFragment instanceof DialogFragment)
                        {
                            ((DialogFragment)updateFragment).dismiss();
                        }
                    }
                }
            }
            else
            {
                // The notification prompt is shown only when there are no cached params, so it
                // never competes with an update dialog on the same launch.
                showNotificationPrompt();
            }

            // replace with the "HomeFragment" tag makes home the base of the back stack.
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new HomeFragment(), "HomeFragment")
                .commit();

            // The flag is recomputed from whether the notification summary is non-empty before
            // handleIntent reads it.
            getIntent().putExtra(EXTRA_FROM_NOTIFICATION, !NotificationHelper.getNotificationSummary(getIntent()).isEmpty());
            setIntent(handleIntent(getIntent()));
        }

        // Registered on every creation, including recreation, because listeners are not restored.
        getSupportFragmentManager().addOnBackStackChangedListener(this::refreshFragment);

        // The Chartbeat tracker is set up on each creation using the site domain from the app
        // config.
        Tracker.setupTracker("YOUR_CHARTBEAT_ACCOUNT_ID", App.getInstance().getConfigManager().getConfig().siteDomain, this.getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // A new intent reaching the running activity goes through the same flag and article
        // handling as the first one.
        intent.putExtra(EXTRA_FROM_NOTIFICATION, !NotificationHelper.getNotificationSummary(intent).isEmpty());
        setIntent(handleIntent(intent));
    }

    /**
     * Called when activity no longer has focus
     */
    @Override
    public void onPause()
    {
        // Ending a running exit animation here runs its end listener, so the pop happens before
        // pausing rather than being left half done.
        if (transitionAnimator != null && transitionAnimator.isRunning())
        {
            transitionAnimator.end();
        }
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (currentFragment instanceof HomeFragment)
        {
            ((HomeFragment)currentFragment).setPaused(Boolean.TRUE);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The result is matched by request code; granted reflects coarse location only.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE)
        {
            boolean granted = PermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION, permissions, grantResults);
            // If the answer arrives before getLocationSubject has run, for example after
            // recreation, the subject is created already holding the result.
            if (locationSubject == null)
            {
                locationSubject = BehaviorSubject.createDefault(granted);
            }
            else
            {
                locationSubject.onNext(granted);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Resumes home's updates, which openMenu, openWeather, openStoryList and onPause paused.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (currentFragment instanceof HomeFragment)
        {
            ((HomeFragment)currentFragment).setPaused(Boolean.FALSE);
        }

        // The dialog is shown on every resume while updateRequired is set and none is showing;
        // this class never clears it.
        if (updateRequired && appParams != null && getSupportFragmentManager().findFragmentByTag(TAG_UPDATE_DIALOG) == null)
        {
            // Shows the required update dialog with the minimum build's message and a false flag,
            // unlike the optional dialog in onCreate.
            UpdateDialog.newInstance(
                appParams.getMinimumUpdateMessage(),
                false,
                appParams.getUpdateUrl(),
                appParams.getMinimumBuildNumber()
            ).show(getSupportFragmentManager(), TAG_UPDATE_DIALOG);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Check if notifications have been enabled.
        boolean notificationsEnabled = NotificationHelper.areNotificationsEnabled(this);
        // Brings the stored notification preference in line with the system setting, which the
        // user can change outside the app.
        if (App.getInstance().getPreferences().isNotificationsEnabled() != notificationsEnabled)
        {
            App.getInstance().getPreferences().setNotificationsEnabled(notificationsEnabled);
        }

        // App params are requested on every start and handled on the main thread; the subscription
        // ends at stop.
        bindLifecycle(
            App.getInstance().getAppParamsRepository().observeAppParams(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(params -> applyAppParams((AppParamsDto)params), t -> showError((Throwable)t)),
            LifecycleEvent.StartStop
        );
    }

    @Override
    public void onUserInteraction()
    {
        super.onUserInteraction();

        // Each user interaction is reported to the tracker for Chartbeat engagement.
        App.getInstance().getTracker().trackChartbeatInteraction();
    }
}
