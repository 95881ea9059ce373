/*
 * Base fragment that inflates a layout chosen by getLayoutId, disposes RxJava subscriptions
 * grouped by lifecycle span when that span ends, and owns the banner ad views it creates. Ads are
 * paused unless the fragment is between onStart and onStop with no temporary pause pending. Each
 * lifecycle change, and the delayed run from pauseAdsTemporarily, applies that rule again to every
 * tracked ad.
 */
package app.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import app.support.AppUtilsKt;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import contracts.ViewContract;

public abstract class AdFragment extends Fragment implements ViewContract {
    /**
     * Type that the parent fragment or the activity must be an instance of to act as the callback
     * host.
     */
    private final Class callbackClass;
    /**
     * Set by pauseAdsTemporarily and cleared by the delayed runnable; while it is true, ads stay
     * paused.
     */
    private boolean resumePending;
    private boolean started;
    /**
     * Ads made by createAdView that have not been destroyed yet; each pause or resume pass walks
     * this list.
     */
    private final ArrayList<AdManagerAdView> adViews;
    /**
     * One group per lifecycle span, created on first bind and then removed and disposed when the
     * span ends, so a later bind starts a fresh group.
     */
    private final HashMap<LifecycleEvent, CompositeDisposable> disposables;
    private final Runnable resumeRunnable;
    private final Handler handler;

    public AdFragment(Class callbackClass) {
        Intrinsics.checkNotNullParameter(callbackClass, "callbackClass");
        this.callbackClass = callbackClass;
        this.disposables = new HashMap<>();
        this.adViews = new ArrayList<>();
        // A single instance is kept so that removeCallbacks can cancel the one posted earlier.
        this.resumeRunnable = () -> {
            runDeferredResume(this);
        };
        this.handler = new Handler();
    }

    private static final void runDeferredResume(AdFragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Skips the work if the flag is already clear; once it is cleared, ads resume only if the
        // fragment is also started.
        if (fragment.resumePending) {
            fragment.resumePending = false;
            fragment.pauseOrResumeAds();
        }

    }

    private void pauseOrResumeAds() {
        if (shouldPause()) {
            Iterator<AdManagerAdView> adIterator = adViews.iterator();

            while (adIterator.hasNext()) {
                AdManagerAdView adView = adIterator.next();
                adView.pause();
            }
        } else {
            Iterator<AdManagerAdView> adIterator = adViews.iterator();

            while (adIterator.hasNext()) {
                AdManagerAdView adView = adIterator.next();
                adView.resume();
            }
        }

    }

    /**
     * For example, started with no pending pause gives false, so ads resume; not started gives
     * true whatever the pending flag is.
     */
    private boolean shouldPause() {
        return !this.started || this.resumePending;
    }

    public final Disposable bindLifecycle(Disposable disposable, LifecycleEvent lifecycle) {
        Intrinsics.checkNotNullParameter(disposable, "<this>");
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        CompositeDisposable value = this.disposables.get(lifecycle);
        if (value == null) {
            CompositeDisposable group = new CompositeDisposable();
            disposables.put(lifecycle, group);
            value = group;
        }

        value.add(disposable);
        return disposable;
    }

    public final Bundle getArgsOrEmpty() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = Bundle.EMPTY;
            Intrinsics.checkNotNullExpressionValue(arguments, "EMPTY");
        }

        return arguments;
    }

    public final Object findCallbackHost() {
        Fragment parent = getParentFragment();
        Object object = callbackClass.isInstance(parent) ? parent : null;
        return object != null ? object : (callbackClass.isInstance(getActivity()) ? getActivity() : null);
    }

    // Pauses the ads right away and resumes them 200 ms after the last call.
    @Override
    public final void pauseAdsTemporarily() {
        // Only the first call of a burst pauses the ads; later calls just push the resume back.
        if (!this.resumePending) {
            this.resumePending = true;
            this.pauseOrResumeAds();
        }
        // Dropping the earlier post means calls at 0 ms and 150 ms lead to a single run at 350 ms.
        handler.removeCallbacks(this.resumeRunnable);
        handler.postDelayed(resumeRunnable, 200L);
    }

    @Override
    public final AdManagerAdView createAdView(String adUnitId) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        AdManagerAdView adView = AppUtilsKt.createBannerAd(requireContext(), adUnitId);
        Intrinsics.checkNotNullExpressionValue(adView, "createAdView(...)");
        // A new ad starts in the same paused or running state as the others.
        if (shouldPause()) {
            adView.pause();
        } else {
            adView.resume();
        }

        adViews.add(adView);
        return adView;
    }

    @Override
    public final void destroyAdView(AdManagerAdView adView) {
        Intrinsics.checkNotNullParameter(adView, "adView");
        // Untracked or already destroyed views are ignored, so a second call with the same view
        // does nothing.
        if (adViews.remove(adView)) {
            ViewParent parent = adView.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }

            if (group != null) {
                group.removeView(adView);
            }

            adView.destroy();
        }

    }

    public final Object requireCallbacks() {
        Object callbacks = findCallbackHost();
        if (callbacks == null) {
            String message = "Callbacks with type " + callbackClass + " is null";
            throw new IllegalStateException(message);
        } else {
            return callbacks;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A layout id of 0 means the subclass supplies none, so Fragment's own onCreateView is
        // used.
        int id = getLayoutId();
        return id != 0 ? inflater.inflate(id, container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the subscriptions bound for the whole fragment life, then destroys and forgets
        // every ad still tracked.
        CompositeDisposable group = disposables.remove(LifecycleEvent.CreateDestroy);
        if (group != null) {
            group.dispose();
        }

        Iterator<AdManagerAdView> adIterator = adViews.iterator();

        while (adIterator.hasNext()) {
            AdManagerAdView adView = adIterator.next();
            adView.destroy();
        }

        adViews.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions bound to the view are disposed once the view is gone, while the fragment
        // itself may live on.
        CompositeDisposable group = disposables.remove(LifecycleEvent.ViewCreateDestroy);
        if (group != null) {
            group.dispose();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        pauseOrResumeAds();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Start/stop subscriptions end here; clearing started then pauses every ad.
        CompositeDisposable group = disposables.remove(LifecycleEvent.StartStop);
        if (group != null) {
            group.dispose();
        }

        started = false;
        pauseOrResumeAds();
    }

    protected abstract int getLayoutId();
}
