/*
 * Tests the player that a JWPlayerView assembles through its factory, running on a real activity
 * that Robolectric creates in setUp and destroys in tearDown. Each test builds a player from a new
 * view and calls setup, picture-in-picture or createPlayer on it. It then idles the main looper so
 * that posted events and callbacks arrive before the assertions run. Together the tests check the
 * setup error from a licence key that is refused, the link between the player and its UI view
 * models, when the init listener is told and the main-thread rule, and the aspect-ratio limits for
 * picture-in-picture.
 */
package com.jwplayer.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Rational;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.jwplayer.api.PlayerImpl;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.license.LicenseUtil;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.viewmodel.PlayerControlsViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerFactoryTest {
    /**
     * Kept so that tearDown can drive the same activity to its destroyed state.
     */
    private ActivityController<ComponentActivity> controller;
    private ComponentActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views built on it have a
        // live host.
        controller = Robolectric.buildActivity(ComponentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // ends the core update manager bound to this activity
        controller.destroy();
    }

    /** The view's player is assembled by the factory; the refused licence reaches its listeners. */
    @Test
    public void assembledPlayerReportsRefusedLicenceToItsListeners() {
        // The key is stored before the view is built, so the player's setup reads it; the error
        // message is later expected to contain this same key.
        new LicenseUtil().setLicenseKey(activity, "SOME_KEY");
        JWPlayer player = new JWPlayerView(activity).getPlayer();
        List<SetupErrorEvent> errors = new ArrayList<>();
        // The cast selects the setup-error overload of addListener; events are collected in the
        // order they arrive.
        player.addListener(EventType.SETUP_ERROR, (VideoPlayerEvents.OnSetupErrorListener) errors::add);

        player.setup(new PlayerConfig.Builder().build());
        // Setup errors arrive through the main looper; without this idle the list would still be
        // empty at the check.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one event arrives, it carries this same player instance, and it names the key;
        // the player is left in ERROR.
        assertEquals(1, errors.size());
        assertSame(player, errors.get(0).getPlayer());
        assertTrue(errors.get(0).getMessage().contains("SOME_KEY"));
        assertEquals(PlayerState.ERROR, player.getState());
    }

    /** The factory's player holds the UI view models: picture-in-picture attaches to them, and they follow the player. */
    @Test
    public void assembledPlayerViewModelsTakePictureInPictureAndFollowTheRefusedSetup() {
        PlayerImpl player = (PlayerImpl) new JWPlayerView(activity).getPlayer();
        // Takes the center-controls model out of the player's UI map, because picture-in-picture
        // is expected to update that object.
        PlayerControlsViewModel controls = (PlayerControlsViewModel) player.uiViewModels.viewModels.get(UiGroup.CENTER_CONTROLS);

        // Attaching with the activity sets pipAvailable and hands over the controller; attaching
        // with null further down clears both.
        player.pipController.attach(activity, null);
        assertTrue(controls.pipAvailable);
        assertNotNull(controls.pipController);

        player.setup(new PlayerConfig.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        // set up, the controls lock; the refused licence's setup error unlocks them
        assertEquals(false, controls.controlsLocked.getValue());

        player.pipController.attach(null, null);
        assertFalse(controls.pipAvailable);
        assertNull(controls.pipController);
    }

    @Test
    public void initListenerIsToldAfterCreateReturnsAndOffMainThreadThrows() throws Exception {
        // Each player the init listener is given is appended, so the test can check both when it
        // is called and with which player.
        List<JWPlayer> initialized = new ArrayList<>();
        JWPlayer player = PlayerFactory.createPlayer(activity, activity, new JWPlayerView(activity),
                new FrameLayout(activity), new WebView(activity), null, initialized::add);
        // Empty right after createPlayer returns, so the listener call is posted to the looper
        // rather than made inline.
        assertTrue(initialized.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, the listener has been told once, with the same player that createPlayer
        // returned.
        assertEquals(List.of(player), initialized);

        // A HandlerThread provides a looper other than the main one, so createPlayer runs off the
        // main thread.
        HandlerThread thread = new HandlerThread("player-setup");
        thread.start();
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        new Handler(thread.getLooper()).post(() -> {
            // Any Throwable is caught and stored, so a failure on the background thread can be
            // checked from the test thread.
            try {
                PlayerFactory.createPlayer(activity, activity, new JWPlayerView(activity), new FrameLayout(activity),
                        new WebView(activity), null, null);
            } catch (Throwable t) {
                thrown.set(t);
            }
            // The latch counts down whether or not create threw, so await returns as soon as the
            // task ends.
            done.countDown();
        });
        // Waits at most ten seconds; false here means the posted task never finished.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // quitSafely lets messages already due finish and then stops the looper, so the thread
        // does not outlive the test.
        thread.quitSafely();
        assertTrue(thrown.get() instanceof IllegalStateException);
    }

    /** The picture-in-picture limits are those of the platform: 2.35:1 is kept, 3:1 is reported and clamped. */
    @Test
    public void pipAspectRatioLimitsFollowThePlatform() {
        PlayerImpl player = (PlayerImpl) new JWPlayerView(activity).getPlayer();
        List<ErrorEvent> errors = new ArrayList<>();
        player.addListener(EventType.ERROR, (VideoPlayerEvents.OnErrorListener) errors::add);

        // 235/100 is 2.35, within the limits, so no error event follows the idle.
        player.pipController.setAspectRatio(new Rational(235, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(errors.isEmpty());

        // 3/1 is 3.0, past the upper limit, so exactly one error event follows, with code 272104.
        player.pipController.setAspectRatio(new Rational(3, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
        assertEquals(272104, errors.get(0).getErrorCode());
    }
}
