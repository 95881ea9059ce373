/*
 * Turns Android broadcasts, network connectivity and one shared-preference string into RxJava
 * observables. Each observable registers a receiver or listener when it is subscribed, and removes
 * it through the emitter's cancellable when the subscription is disposed, so a registration lasts
 * exactly as long as its subscription. The connectivity stream is built on the broadcast stream.
 * It queries the connectivity manager again on each broadcast and starts with the status read when
 * the stream was built.
 */
package app.support

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object ConnectivityObservers {
    private class BroadcastForwarder(
        private val emitter: ObservableEmitter<Intent>
    ) : BroadcastReceiver() {
        /**
         * Null intents are dropped, because the emitter only takes non-null items.
         */
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                emitter.onNext(intent)
            }
        }
    }

    private fun checkConnected(
        connectivityManager: ConnectivityManager
    ): Boolean {
        // Returns false both when there is no active network and when the active network is not
        // connected.
        return connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    /**
     * @param intentFilter filter for the broadcasts to emit
     * @param local whether to register with the [LocalBroadcastManager]
     */
    @JvmStatic
    fun receiveBroadcasts(
        context: Context,
        intentFilter: IntentFilter?,
        local: Boolean = false
    ): Observable<Intent> {
        return Observable.create { emitter ->
            val broadcastReceiver: BroadcastReceiver = BroadcastForwarder(emitter)
            if (local) {
                // The local manager takes a non-null filter, so with local set a null filter
                // throws a NullPointerException when the stream is subscribed.
                LocalBroadcastManager.getInstance(context)
                    .registerReceiver(broadcastReceiver, intentFilter!!)
            } else {
                context.registerReceiver(broadcastReceiver, intentFilter)
            }

            // Each subscription owns its own forwarder. Disposing one subscription therefore
            // unregisters only that receiver, from the same manager it was registered with.
            emitter.setCancellable {
                if (local) {
                    LocalBroadcastManager.getInstance(context)
                        .unregisterReceiver(broadcastReceiver)
                } else {
                    context.unregisterReceiver(broadcastReceiver)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun observeConnectivity(context: Context): Observable<Boolean> {
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

        // Binds the manager so the map step can query without arguments. Inside this local
        // function, this is the enclosing object, so the call reaches the one-argument overload
        // and does not recurse.
        fun checkConnected(): Boolean {
            return this.checkConnected(connectivityManager)
        }

        // The status is read once, when this method runs, not at subscription. A later subscriber
        // starts with that value until the next broadcast. With distinctUntilChanged, a start of
        // true followed by a broadcast reporting true emits only once.
        val connected = checkConnected()

        return receiveBroadcasts(context, intentFilter)
            .map { checkConnected() } // query status
            .startWithItem(connected)
            .distinctUntilChanged()
    }

    /**
     * Emits the string currently stored under key, then emits it again whenever that key changes.
     * distinctUntilChanged drops a new holder that is equal to the previous one.
     */
    @JvmStatic
    fun observePreference(
        prefs: SharedPreferences,
        key: String?
    ): Observable<ValueHolder<*>> = Observable
        .create { emitter ->
            emitter.onNext(ValueWrapper.wrap(prefs.getString(key, null)))

            // The first value is emitted synchronously. If the subscriber disposed during that
            // emission, no listener is registered, so there is nothing left to remove.
            if (!emitter.isDisposed) {
                val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
                    if (key == changedKey) {
                        emitter.onNext(ValueWrapper.wrap(sharedPreferences.getString(changedKey, null)))
                    }
                }

                prefs.registerOnSharedPreferenceChangeListener(listener)
                emitter.setCancellable {
                    prefs.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
        }
        .distinctUntilChanged()

    /**
     * Discards every throwable, for subscriptions that should swallow their errors.
     */
    @JvmStatic
    val ignoreErrorConsumer: Consumer<Throwable> = Consumer { }
}
