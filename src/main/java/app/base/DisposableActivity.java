/*
 * Base activity that groups RxJava subscriptions by lifecycle span and disposes each group when
 * its span ends. While started, it keeps the shared error prompt's no-connection state in step
 * with connectivity updates.
 */
package app.base;

import app.support.ConnectivityObservers;

import app.widget.ErrorPromptController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class DisposableActivity extends AppCompatActivity {
    /**
     * Groups are created on first bind and removed when disposed, so a later bind gets a fresh
     * group.
     */
    private final HashMap<LifecycleEvent, CompositeDisposable> disposables = new HashMap<>();

    public final Disposable bindLifecycle(Disposable disposable, LifecycleEvent lifecycle) {
        CompositeDisposable value = this.disposables.get(lifecycle);
        if (value == null) {
            CompositeDisposable group = new CompositeDisposable();
            this.disposables.put(lifecycle, group);
            value = group;
        }
        
        value.add(disposable);
        return disposable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the view group and the whole-life group end here, since the activity has no
        // separate view teardown.
        CompositeDisposable viewGroup = this.disposables.remove(LifecycleEvent.ViewCreateDestroy);
        if (viewGroup != null) {
            viewGroup.dispose();
        }
        
        CompositeDisposable activityGroup = this.disposables.remove(LifecycleEvent.CreateDestroy);
        if (activityGroup != null) {
            activityGroup.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new subscription is made on each start and bound to StartStop, so onStop ends it and
        // the prompt is updated only while started; results arrive on the main thread.
        Disposable subscription = ConnectivityObservers.observeConnectivity(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) {
                        onConnectionChanged(value.booleanValue());
                    }

                    public final void onConnectionChanged(boolean isConnected) {
                        ErrorPromptController controller = ErrorPromptController.companion.forContext(DisposableActivity.this);
                        // A false connectivity value turns the no-connection state on.
                        controller.setNoConnection(!isConnected);
                    }
                });
        

        Intrinsics.checkNotNullExpressionValue(subscription, "subscribe(...)");
        bindLifecycle(subscription, LifecycleEvent.StartStop);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the group lets the next onStart bind into a new one.
        CompositeDisposable group = this.disposables.remove(LifecycleEvent.StartStop);
        if (group != null) {
            group.dispose();
        }
    }
}
