/*
 * Exercises CoreUpdateManager through UpdateChecker on a Robolectric activity. The test class
 * registers itself as both the update listener and the error reporter, so results and setup errors
 * are recorded in the order they arrive. setUp clears the singleton and makes paused async tasks
 * run on the calling thread, so each update has finished once the main looper is idled. The first
 * test installs the core, checks the files, the page loaded into a registered WebView player and
 * the stored version, then runs the same version again and then a new one. The second test blocks
 * the backup with a leftover temporary directory and checks that the old core, the old version and
 * the listeners' failure reports follow.
 */
package com.longtailvideo.jwplayer.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import com.jwplayer.core.WebPlayer;

import errors.ErrorReporter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import nz.co.threenews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreUpdateTest implements CoreUpdateManager.Listener, ErrorReporter {
    /**
     * Holds the Byte flags from onComplete and the CoreUpdateResult from onFailure, in the order
     * they arrive.
     */
    private final List<Object> results = new ArrayList<>();
    private final List<String> setupErrors = new ArrayList<>();
    private ActivityController<ComponentActivity> controller;
    private ComponentActivity activity;
    private File coreDir;

    @Before
    public void setUp() {
        // Clears the static singleton so that each test starts with a new manager.
        CoreUpdateManager.instance = null;
        // Runnable::run executes async task work inline, so no background executor has to be
        // waited on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        activity = controller.get();
        coreDir = new File(activity.getFilesDir(), "jwplayer/jw_core");
    }

    /**
     * Adds this test's references only while the manager has no listeners, so a manager shared
     * across calls records each result once.
     */
    private CoreUpdateManager update(String version) {
        UpdateChecker checker = UpdateChecker.create(activity, activity.getLifecycle(), version);
        if (checker.manager.listenerRefs.isEmpty()) {
            checker.manager.listenerRefs.add(new WeakReference<>(this));
            checker.manager.errorReporterRefs.add(new WeakReference<>(this));
        }
        return checker.manager;
    }

    /** The core is installed, loaded into the registered player, kept for the same version and replaced for a new one. */
    @Test
    public void installsCoreAndLoadsContainerPageIntoRegisteredPlayers() throws IOException {
        WebView webView = new WebView(activity);
        WebPlayer webPlayer = new WebPlayer(activity, webView);
        CoreUpdateManager manager = update("1");
        // The player is registered by weak reference; after the update the list is emptied.
        manager.playerRefs.add(new WeakReference<>(webPlayer));
        shadowOf(Looper.getMainLooper()).idle();

        // The first install reports flag 1.
        assertEquals(List.of((byte) 1), results);
        assertTrue(new File(coreDir, "manifest").isFile());
        assertTrue(new File(coreDir, "jwplayer.core.js").isFile());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        // The base URL is the intercept prefix plus the core directory and a trailing slash, so
        // the relative script sources resolve into coreDir.
        assertEquals("https://intercept.jw/" + coreDir.getAbsolutePath() + "/", page.baseUrl);
        assertTrue(page.data.contains("<script type=\"text/javascript\" src=\"jwplayer.js\"></script>"
                + "<script type=\"text/javascript\" src=\"jwplayer.core.js\"></script>"));
        assertTrue(page.data.contains("jwplayer.key='") && page.data.contains("<script>analyticsValues={};</script></head>"));
        assertTrue(webPlayer.interceptor.files.contains(coreDir.getAbsolutePath() + "/jwplayer.js"));
        assertTrue(manager.playerRefs.isEmpty());
        assertNull(manager.task);

        // A file the update itself never writes: it survives when the version is unchanged (flag
        // 0) and is gone after the new version replaces the directory (flag 1).
        File marker = new File(coreDir, "marker");
        assertTrue(marker.createNewFile());
        update("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((byte) 0, results.get(1));
        assertTrue(marker.exists());

        update("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((byte) 1, results.get(2));
        assertFalse(marker.exists());
        assertTrue(new File(coreDir, "jwplayer.js").isFile());
        // No ".tmp" sibling directory remains after a successful replacement.
        assertFalse(new File(coreDir.getPath() + ".tmp").exists());
        assertEquals("2", activity.getSharedPreferences("jw-prefs", 0).getString("version", null));
    }

    /** A core that can't be backed up stays as it is; the failure reaches listeners and reporters. */
    @Test
    public void failedBackupKeepsOldCoreAndReportsFailure() throws IOException {
        update("1");
        shadowOf(Looper.getMainLooper()).idle();
        // Creates the ".tmp" directory with a file already in it before version 2 runs, which
        // makes the backup step fail.
        File blocker = new File(coreDir.getPath() + ".tmp", "left-over");
        assertTrue(blocker.getParentFile().mkdirs() && blocker.createNewFile());

        CoreUpdateManager manager = update("2");
        shadowOf(Looper.getMainLooper()).idle();

        CoreUpdateResult result = (CoreUpdateResult) results.get(1);
        // Fails with code 4 and the message from the string resource, and that message reaches
        // onSetupError exactly once.
        assertEquals(4, result.code);
        String message = activity.getString(R.string.first_run_file_copy_error);
        assertEquals(message, result.message);
        assertEquals(List.of(message), setupErrors);
        assertTrue(new File(coreDir, "manifest").isFile());
        assertEquals("1", activity.getSharedPreferences("jw-prefs", 0).getString("version", null));
        // No sibling directory whose name starts with jw_tmp_ is left behind.
        assertEquals(0, coreDir.getParentFile().list((dir, name) -> name.startsWith("jw_tmp_")).length);
        assertNull(manager.task);

        // After the activity is destroyed, getInstance returns a manager other than the one bound
        // to it.
        controller.destroy();
        assertNotSame(manager, CoreUpdateManager.getInstance(activity, activity.getLifecycle(), ""));
    }

    @Override
    public void onFailure(CoreUpdateResult result) {
        results.add(result);
    }

    @Override
    public void onComplete(byte updateFlags) {
        results.add(updateFlags);
    }

    /**
     * Left empty; the tests check only the setup-error messages.
     */
    @Override
    public void reportError(String message, int code) {
    }

    @Override
    public void onSetupError(String message) {
        setupErrors.add(message);
    }
}
