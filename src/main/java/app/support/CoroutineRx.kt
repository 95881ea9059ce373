package app.support

import e7.Maybe
import e7.Observable
import java.util.concurrent.CancellationException
import t9.MainScope
import t9.cancel
import t9.launch

fun fromSuspend(subscribe: suspend () -> Any?): Maybe<Any> =
    Maybe.create { emitter ->
        val scope = MainScope()
        scope.launch {
            try {
                val item = subscribe()
                // A Maybe cannot carry null, so a null result completes empty.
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

        // Disposing the Maybe cancels the running coroutine.
        emitter.setCancellable {
            scope.cancel()
        }
    }

fun observeSuspend(
    completeOnEnd: Boolean = false,
    subscribe: suspend ((Any) -> Unit) -> Unit
): Observable<Any> = Observable.create {
    val scope = MainScope()
    scope.launch {
        try {
            subscribe(it::onNext)
            // Without completeOnEnd the stream stays open after subscribe returns.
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
