package nz.co.valralor.newshub.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.NewsBackend;
import nz.co.valralor.newshub.ConfigManager;
import nz.co.threenews.R;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Shared by the tests: the stand-in backend, waiting on the main looper while the app loads, and the
 * gestures and lookups the screen tests repeat. A test class that extends it has the backend running
 * before its App is created, serving its own app params at the start of each test.
 */
public class ScreenSupport {
    protected static NewsBackend backend;

    protected ScreenSupport() {
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend();
    }

    /** Starts the backend once, and serves its own app params again; before the test's App is created. */
    private static NewsBackend backend() throws Exception {
        if (backend == null) {
            backend = NewsBackend.start(0);
        }
        System.setProperty(ConfigManager.BACKEND_PROPERTY, backend.baseUrl());
        backend.setAppParam("appAccessGranted", true);
        backend.setAppParam("minimumBuildNumber", 20220000);
        backend.setAppParam("recommendedBuildNumber", 20220378);
        return backend;
    }

    /** Stops the backend, as a lost connection would; restartBackend() brings it back at the same address. */
    public static void stopBackend() {
        backend.stop();
    }

    public static void restartBackend() throws IOException {
        backend = NewsBackend.start(URI.create(backend.baseUrl()).getPort());
    }

    /** Runs the main looper, its clock advancing, until the condition holds (15 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, 100, condition);
    }

    /**
     * Runs the main looper, its clock advancing by stepMillis a round (0: only what is due), until the
     * condition holds (15 s at most).
     */
    public static void waitUntil(String what, long stepMillis, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
        }
    }

    /** Waits in 20 ms steps until the condition holds, and it still holds a second later. */
    public static void await(BooleanSupplier condition) {
        waitUntil("the screen", 20, condition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(condition.getAsBoolean());
    }

    /** The main screen's fragment once it is of the given type. */
    public static <T extends Fragment> T await(MainActivity activity, Class<T> type) {
        await(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.main_container)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    /** The next activity the given one starts, past its permission requests. */
    public static Intent awaitStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitUntil("an activity start", () -> {
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction());
        });
        return started[0];
    }

    /** The single's value, the main looper running until it arrives. */
    public static <T> T await(Single<T> single) {
        return collect(single.toObservable(), 1).get(0);
    }

    /** Subscribes and runs the main looper until count items (or an error) arrived. */
    public static <T> List<T> collect(Observable<T> observable, int count) {
        List<T> items = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        observable.subscribe(items::add, e -> error[0] = e);
        waitFor(items, count, error);
        return items;
    }

    public static void waitFor(List<?> items, int count, Throwable[] error) {
        waitUntil(count + " items", 0, () -> items.size() >= count || error[0] != null);
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
    }

    /** Lets pending work and animations finish. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** What the refresh gesture does: the spinner shows and the layout's listener is called. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every view under root with the given id, in drawing order. */
    public static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
