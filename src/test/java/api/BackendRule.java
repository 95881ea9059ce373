package api;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.NewsBackend;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in backend for the App under test and waits for Rx results on the main looper. */
final class BackendRule {
    static NewsBackend backend;

    private BackendRule() {
    }

    static void start() throws Exception {
        if (backend == null) {
            backend = NewsBackend.start(0);
        }
        System.setProperty("newshub.backend", backend.baseUrl());
    }

    static <T> T await(Single<T> single) {
        return collect(single.toObservable(), 1).get(0);
    }

    /** Subscribes and runs the main looper until count items (or an error) arrived. */
    static <T> List<T> collect(Observable<T> observable, int count) {
        List<T> items = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        observable.subscribe(items::add, e -> error[0] = e);
        waitFor(items, count, error);
        return items;
    }

    static void waitFor(List<?> items, int count, Throwable[] error) {
        long deadline = System.currentTimeMillis() + 15000;
        while (items.size() < count && error[0] == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out with " + items);
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
    }

    private static void sleep() {
        try {
            TimeUnit.MILLISECONDS.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
