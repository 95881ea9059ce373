/*
 * Launcher screen that plays a looping two-colour pulse while it waits for connectivity and app
 * params, then moves on. On each start it watches connectivity: offline shows a no-connection
 * prompt and waits, while online loads app params zipped with a 1.5 second timer so the splash
 * shows for at least that long. Granted access passes the launch extras to the tour on first
 * launch, or to MainActivity otherwise, and finishes; denied access shows a full-screen error. The
 * pulse is a Handler-driven chain of two animators that restart each other.
 */
package nz.co.valralor.newshub.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

import app.base.DisposableActivity;
import app.base.LifecycleEvent;

import com.google.android.gms.ads.BaseAdView;

import app.ui.binding.StartActivityBinding;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.service.dto.AppParamsDto;
import nz.co.valralor.newshub.ui.tour.TourActivity;
import nz.co.threenews.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import app.support.AppUtilsKt;
import app.support.ConnectivityObservers;
import app.support.ContextObserver;
import app.support.GlobalStore;

import app.widget.ErrorPromptController;
import app.widget.PulseDotDrawable;

/**
 * The main launcher activity, calls app params initialization and plays a small animation.
 */
public class StartActivity
    extends DisposableActivity
{
    private static boolean loadSucceeded = false;
    /**
     * Static, so the banner warm-up in onNext runs once per process, not once per start.
     */
    private static final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    private StartActivityBinding binding;

    // Runs the pulse; its pending steps are dropped when the activity is destroyed.
    private Handler mHandler;

    private static void startAnimator(ObjectAnimator animator)
    {
        animator.start();
    }

    /**
     * Combiner for the zip; the timer's value is dropped, it only makes the zip wait at least 1500
     * ms.
     */
    private static AppParamsDto mergeParams(AppParamsDto appParamsDto, Long delay)
    {
        return appParamsDto;
    }

    private SingleSource loadAppParams(Boolean available)
    {
        // Offline returns a Single that never emits, so the stream waits until connectivity
        // changes and switchMapSingle replaces it.
        if (!available)
        {
            ErrorPromptController.obtain(this).setNoConnection(true);
            return Single.never();
        }
        else
        {
            ErrorPromptController.obtain(this).setNoConnection(false);
            // Emits when both the params and the 1500 ms timer have finished, for example params
            // after 400 ms still emit at 1500 ms.
            return Single.zip(
                App.getInstance().getAppParamsRepository().observeAppParams(true),
                Single.timer(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()),
                (params, delay) -> mergeParams((AppParamsDto)params, (Long)delay)
            );
        }
    }

    private static void hideLoading(AtomicBoolean done)
    {
        // Only the first of onNext and doFinally ends loading, matching the single beginLoading in
        // onStart.
        if (done.compareAndSet(false, true))
        {
            GlobalStore.getGlobalInstance().endLoading();
        }
    }

    /**
     * Sets up the pair of overlapping pulse animations shown while loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Loads the xml for this activity.
        binding = StartActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        new StringBuilder().append(StartActivity.class.getCanonicalName()).append(" u+1F605");
        // Construct the drawable class
        final PulseDotDrawable pulseDot = new PulseDotDrawable(this);

        // Set the drawable into the image view
        binding.animateDot.setImageDrawable(pulseDot);

        // Construct the handler and animations
        mHandler = new Handler();
        // Both animators grow a radius from 0 to 1 over 700 ms.
        final ObjectAnimator whiteAnimator = ObjectAnimator
            .ofFloat(pulseDot, PulseDotDrawable.WHITE_FG_RADIUS, 0, 1)
            .setDuration(700);
        final ObjectAnimator redAnimator = ObjectAnimator
            .ofFloat(pulseDot, PulseDotDrawable.RED_FG_RADIUS, 0, 1)
            .setDuration(700);

        // Set listener to signal the animations start time
        redAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // Each red start schedules the next white pulse 1400 ms later, which is what makes
                // the animation loop.
                mHandler.postDelayed(() -> startAnimator(whiteAnimator), 1400);
            }


            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Red starts 280 ms after white and both last 700 ms, so red ends last and resets
                // both radii for the next round.
                super.onAnimationEnd(animation);
                // Clear fields for when they run again
                pulseDot.setRedFgRadius(0);
                pulseDot.setWhiteFgRadius(0);
            }
        });
        // This is part of the overlapping animations
        whiteAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // Once part of the "whiteAnimator" has played,
                // the red animation is started after a delay.
                mHandler.postDelayed(redAnimator::start, (long)(animation.getDuration() * 0.40f));
            }
        });

        // Start the first animation
        mHandler.postDelayed(() -> startAnimator(whiteAnimator), 630);
    }

    @Override
    protected void onDestroy()
    {
        // The pulse reschedules itself, so without this it would keep running after finish().
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * During onStart (app launch) we check whether we have connectivity
     * before loading the app params.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        // Balanced by a single endLoading, guarded by loadingDone.
        GlobalStore.getGlobalInstance().beginLoading();
        AtomicBoolean loadingDone = new AtomicBoolean(false);

        // switchMapSingle cancels a pending load when connectivity changes; retry(3) resubscribes
        // the whole chain, connectivity watch included, up to three times after an error.
        ConnectivityObservers.observeConnectivity(this)
            .observeOn(AndroidSchedulers.mainThread())
            .switchMapSingle(available -> loadAppParams((Boolean)available))
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(() -> hideLoading(loadingDone))
            .subscribe(new ContextObserver<AppParamsDto>(StartActivity.this)
            {
                @Override
                public void onSubscribe(Disposable s)
                {
                    super.onSubscribe(s);
                    // Show the loading display while subscribed
                    binding.logoLoading.setVisibility(View.VISIBLE);
                    binding.errorFullscreen.errorContainer.setVisibility(View.GONE);
                    // Bound to Start/Stop, so the load and connectivity watch stop when the
                    // activity is no longer visible.
                    bindLifecycle(s, LifecycleEvent.StartStop);
                }

                @Override
                public void onNext(AppParamsDto appParams)
                {
                    loadSucceeded = appParams.getAppAccessGranted();
                    if (adsInitialized.compareAndSet(false, true))
                    {
                        // Create and immediately destroy a banner ad once per process
                        BaseAdView banner = AppUtilsKt.createBannerAd(StartActivity.this, "");
                        banner.pause();
                        banner.destroy();
                    }

                    if (appParams.getAppAccessGranted())
                    {
                        App.getInstance().onAccessGranted();
                        // Bundle.EMPTY is the default so putExtras below always gets a bundle.
                        Bundle extras = Bundle.EMPTY;
                        if (getIntent().getExtras() != null)
                        {
                            extras = StartActivity.this.getIntent().getExtras();
                        }

                        if (App.getInstance().getPreferences().isFirstLaunch())
                        {
                            startActivity(new Intent(StartActivity.this, TourActivity.class).putExtras(extras));
                            // Finishing keeps the launcher off the back stack behind the tour or
                            // main screen.
                            finish();
                        }
                        else
                        {
                            MainActivity.start(StartActivity.this, extras);
                            finish();
                            // Must follow finish to swap the default transition for the fade.
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                    else
                    {
                        // Denied access keeps the screen open with the full-screen error in place
                        // of the logo.
                        App.getInstance().onAccessDenied();
                        binding.logoLoading.setVisibility(View.INVISIBLE);
                        binding.errorFullscreen.errorContainer.setVisibility(View.VISIBLE);
                        binding.errorFullscreen.errorTitle.setText(getString(R.string.sorry_exclamation));
                        binding.errorFullscreen.errorMessage.setText(getString(R.string.sorry_content_not_available));
                    }
                    // The stream does not complete after a value, so loading is ended here;
                    // doFinally later finds the flag already set and does nothing.
                    if (loadingDone.compareAndSet(false, true))
                    {
                        GlobalStore.getGlobalInstance().endLoading();
                    }
                }
            });
    }
}
