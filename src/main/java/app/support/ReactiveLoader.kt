/*
 * Caches the result of a backend Single and tracks loading through a state machine held in a
 * BehaviorSubject. load reads the last state and then does one of three things: calls the backend,
 * reuses the cached value, or joins a load that is already running. It then waits on the main
 * scheduler for the first Loaded or ErrorState and turns it into a value or a failure. During a
 * reload, currentValue still returns the old value. After a failure, currentValue returns the
 * value that was current before the load.
 */
package app.support

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.functions.Function as RxFunction

class ReactiveLoader<T : Any>(
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val backend: () -> Single<T>
) {
    private sealed interface State {
        data class ErrorState(
            val error: Throwable,
            val previousValue: Any?
        ) : State {
            override fun toString(): String = "Error(error=$error, previousValue=$previousValue)"
        }

        /**
         * A singleton that loadState compares by identity. The private constructor keeps it the
         * only instance.
         */
        class IdleState private constructor() : State {
            companion object {
                val IDLE = IdleState()
            }
        }

        data class Loaded(val value: Any?) : State
        /**
         * Marks a first load that is still running, with no value yet. Like IDLE, it is compared
         * by identity.
         */
        class EmptyState private constructor() : State {
            companion object {
                val EMPTY = EmptyState()
            }
        }

        /**
         * Holds the old value while a forced reload runs, so currentValue keeps returning it.
         */
        data class Reloading(val value: Any?) : State
    }

    private class LoadedMapper private constructor() : RxFunction<Any, State> {
        companion object {
            val INSTANCE = LoadedMapper()
        }

        override fun apply(value: Any) = State.Loaded(value)
    }

    /**
     * Turns a backend failure into an ErrorState item instead of an error signal and carries
     * forward the value known before the load. For example, a failure after Loaded(5) gives
     * ErrorState(e, 5).
     */
    private class ErrorMapper(
        private val state: State
    ) : RxFunction<Throwable, SingleSource<State>> {
        override fun apply(error: Throwable): SingleSource<State> {
            val previousValue: Any? = when (state) {
                is State.Reloading -> state.value
                is State.ErrorState -> state.previousValue
                is State.Loaded -> state.value
                is State.EmptyState, is State.IdleState -> null
            }

            return Single.just<State>(State.ErrorState(error, previousValue))
        }
    }

    private class StateSubjectSink(
        private val subject: BehaviorSubject<State>
    ) : Consumer<State> {
        override fun accept(state: State) {
            subject.onNext(state)
        }
    }

    /**
     * Only Loaded and ErrorState pass. load therefore skips the EMPTY or Reloading item that comes
     * first, as well as any in-progress state the subject replays to a joining caller.
     */
    private class LoadedFilter private constructor() : Predicate<State> {
        override fun test(state: State): Boolean = when (state) {
            is State.Loaded, is State.ErrorState -> true
            is State.EmptyState, is State.IdleState, is State.Reloading -> false
        }

        companion object {
            val INSTANCE = LoadedFilter()
        }
    }

    /**
     * Rethrowing the stored error makes the Single from load fail with it. A Loaded state holding
     * null fails through the !! check.
     */
    private class ValueUnwrapper private constructor() : RxFunction<State, Any> {
        override fun apply(state: State): Any = when (state) {
            is State.Loaded -> state.value!!
            is State.ErrorState -> throw state.error
            else -> error("Illegal state: $state")
        }

        companion object {
            val INSTANCE = ValueUnwrapper()
        }
    }

    private val stateSubject: BehaviorSubject<State> =
        BehaviorSubject.createDefault(State.IdleState.IDLE)

    /**
     * Deferred, so the state is read when the Single is subscribed, not when load is called.
     */
    @Suppress("UNCHECKED_CAST")
    fun load(force: Boolean): Single<T> =
        Observable
            .defer { loadState(force) }
            .observeOn(mainScheduler)
            .filter(LoadedFilter.INSTANCE)
            .firstOrError()
            .map(ValueUnwrapper.INSTANCE) as Single<T>

    private fun loadState(force: Boolean): Observable<State> {
        val lastState = stateSubject.value!!
        // While a load is running (EMPTY or Reloading), the caller subscribes to the subject
        // itself and waits for the running load to store its result, so the backend is not called
        // a second time.
        val observable = if (lastState !== State.EmptyState.EMPTY && lastState !is State.Reloading) {
            // Idle and error states always fetch. For example, Loaded(5) with force false is
            // returned directly, while with force true the stream emits Reloading(5) and then
            // Loaded or ErrorState.
            if (force || lastState === State.IdleState.IDLE || lastState is State.ErrorState) {
                // doOnNext writes every state, including the first one, into the subject, which is
                // how concurrent callers see the load as in flight and join it.
                backend().map(LoadedMapper.INSTANCE)
                    .onErrorResumeNext(ErrorMapper(lastState))
                    .toObservable()
                    .startWithItem(
                        if (lastState is State.Loaded) {
                            State.Reloading(lastState.value)
                        } else {
                            State.EmptyState.EMPTY
                        }
                    )
                    .doOnNext(StateSubjectSink(stateSubject))
            } else {
                // Already loaded: reuse the cached value
                Observable.just<State>(lastState as State.Loaded)
            }
        } else {
            stateSubject
        }

        return observable
    }

    /**
     * Returns null before any successful load. Otherwise it returns the last known value, even
     * during a reload or after a failed one.
     */
    @Suppress("UNCHECKED_CAST")
    val currentValue: T? get() = when (val state = stateSubject.value) {
        is State.Reloading -> state.value
        is State.ErrorState -> state.previousValue
        is State.Loaded -> state.value
        else -> null
    } as T?
}
