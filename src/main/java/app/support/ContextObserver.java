/*
 * Observer base class with empty onComplete, onError and onSubscribe, so subclasses supply only
 * onNext. Errors are ignored unless overridden, and it keeps the Context given at construction.
 */
package app.support;

import android.content.Context;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class ContextObserver<T> implements Observer<T> {
    private final Context context;

    public ContextObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable exception) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }
}
