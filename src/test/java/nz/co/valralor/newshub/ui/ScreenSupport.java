package nz.co.valralor.newshub.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.NewsBackend;

/** The stand-in backend for the launch and main screen tests, and waiting while the app loads. */
public final class ScreenSupport {
    private static NewsBackend backend;

    private ScreenSupport() {
    }

    /** Starts the backend once; call before the test's App is created (in @BeforeClass). */
    public static NewsBackend backend() throws Exception {
        if (backend == null) {
            backend = NewsBackend.start(0);
            System.setProperty("newshub.backend", backend.baseUrl());
        }
        backend.setAppParam("appAccessGranted", true);
        backend.setAppParam("minimumBuildNumber", 20220000);
        backend.setAppParam("recommendedBuildNumber", 20220378);
        return backend;
    }

    /** Runs the main looper, its clock advancing, until the condition holds (15 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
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
}
