/*
 * Bridges suspend functions into RxJava types by launching them in a fresh MainScope for each
 * subscription. maybeSuspend signals success for a non-null result and completion for null.
 * observeSuspend gives its block a callback that emits items. Disposing the subscription cancels
 * the scope, and the resulting CancellationException is caught without calling onError.
 */
package app.support

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

fun <T : Any> maybeSuspend(subscribe: suspend () -> T?): Maybe<T> =
    Maybe.create { emitter ->
        val scope = MainScope()
        scope.launch {
            try {
                val item = subscribe()
                if (item != null) {
                    emitter.onSuccess(item)
                } else {
                    emitter.onComplete()
                }
            } catch (t: CancellationException) {
                // Ignore
            } catch (t: Throwable) {
                emitter.onError(t)
            }
        }

        emitter.setCancellable {
            scope.cancel()
        }
    }

fun <T : Any> observeSuspend(
    completeOnEnd: Boolean = false,
    subscribe: suspend ((T) -> Unit) -> Unit
): Observable<T> = Observable.create {
    val scope = MainScope()
    scope.launch {
        try {
            subscribe(it::onNext)
            // Without completeOnEnd, the observable stays open after the block returns and ends
            // only on disposal or on an error.
            if (completeOnEnd) {
                it.onComplete()
            }
        } catch (t: Throwable) {
            if (t !is CancellationException) {
                it.onError(t)
            }
        }
    }

    it.setCancellable {
        scope.cancel()
    }
}
