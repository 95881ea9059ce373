/*
 * Publishes the device location as one shared RxJava stream, built lazily from the fused location
 * client the first time getLocation is called. Each upstream subscription asks for the last known
 * location and, if the subscriber is still there, registers for live updates on the main looper.
 * Both sources push into the same emitter: the last fix through dispatchTaskResult, and updates
 * through LocationUpdateCallback. Disposing the stream unregisters the callback.
 */
package app.support;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;

import nz.co.valralor.newshub.App;

public final class LocationProvider {

    public static final LocationProvider INSTANCE = new LocationProvider();
    /**
     * Built by LocationFlowFactory on the first getValue call, so no location client exists until
     * someone asks for locations; later calls reuse the same Observable.
     */
    private static final Lazy locationFlow = LazyKt.lazy(LocationFlowFactory.INSTANCE);

    /**
     * Every caller gets the same shared Observable, so all subscribers share one set of location
     * requests.
     */
    public final Observable getLocation() {
        return (Observable) locationFlow.getValue();
    }

    private LocationProvider() {}

    static final class LocationFlowFactory extends Lambda implements Function0 {
        public static final LocationFlowFactory INSTANCE = new LocationFlowFactory();

        LocationFlowFactory() {
            super(0);
        }

        // Emits the last known location first, then live updates until the emitter is disposed.
        private static final void emitLocations(ObservableEmitter emitter) {
            FusedLocationProviderClient client =
                    LocationServices.getFusedLocationProviderClient(App.getInstance());
            // The last-location task completes asynchronously, and its listener forwards the
            // outcome through dispatchTaskResult to the same emitter that receives live updates.
            client.getLastLocation().addOnCompleteListener(task -> dispatchTaskResult(emitter, task));
            // If the subscriber disposed already, no updates are registered, so no callback is
            // left without a cancel hook.
            if (!emitter.isDisposed()) {
                LocationUpdateCallback callback = new LocationUpdateCallback(emitter);
                LocationRequest locationRequest = LocationRequest.create();
                client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper());
                // Runs when the emitter is disposed, which refCount triggers once the last
                // subscriber leaves; without it the client would keep calling the callback.
                emitter.setCancellable(() -> removeLocationUpdates(client, callback));
            }
        }

        /**
         * A successful task with a null result means there is no stored fix, so nothing is
         * emitted. A failed task ends the stream with its exception, but only when that exception
         * is non-null.
         */
        private static final void dispatchTaskResult(ObservableEmitter emitter, Task task) {
            if (task.isSuccessful()) {
                Location location = (Location) task.getResult();
                if (location != null) {
                    emitter.onNext(location);
                }
            } else {
                Exception exception = task.getException();
                if (exception != null) {
                    emitter.onError(exception);
                }
            }
        }

        private static final void removeLocationUpdates(FusedLocationProviderClient client, LocationUpdateCallback callback) {
            client.removeLocationUpdates(callback);
        }

        @Override
        public final Observable invoke() {
            // replay(1) hands the newest location to each late subscriber at once, and refCount
            // connects on the first subscriber and disposes when the count drops to zero. A later
            // subscriber then runs emitLocations again.
            Observable observable = Observable
                    .create(emitter -> emitLocations(emitter))
                    .replay(1)
                    .refCount();
            return observable;
        }

        /**
         * Forwards only the last location of each batch the client delivers, and skips batches
         * where it is null.
         */
        public static final class LocationUpdateCallback extends LocationCallback {
            final ObservableEmitter emitter;

            LocationUpdateCallback(ObservableEmitter emitter) {
                this.emitter = emitter;
            }

            @Override
            public void onLocationResult(LocationResult result) {
                Location location = result.getLastLocation();
                if (location != null) {
                    emitter.onNext(location);
                }
            }
        }
    }
}
