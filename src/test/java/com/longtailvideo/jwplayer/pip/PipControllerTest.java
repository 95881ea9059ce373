/*
 * Builds a PipController on a Robolectric host activity whose picture-in-picture methods are
 * overridden to record the params and report the mode. The controls and container view models are
 * registered in a PlayerUiController. Player actions, reported error codes and scripts sent
 * through the WebBridge all go into one calls list, and the display toggle writes displayEnabled,
 * so each test can check what the controller did. The tests cover entering with three remote
 * actions and restoring the UI on exit, the export flag of the button receiver, and the clamping
 * of an extreme aspect ratio.
 */
package com.longtailvideo.jwplayer.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import bridge.WebBridge;

import com.jwplayer.actions.PlayerActionsDispatcher;
import com.jwplayer.pub.api.UiGroup;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.view.JWPlayerView;
import com.jwplayer.ui.PlaybackVisibilityController;
import com.jwplayer.ui.PlayerUiController;
import com.jwplayer.ui.UiStateStore;
import com.jwplayer.ui.ads.AdLayerState;
import com.jwplayer.ui.captions.CaptionsViewModel;
import com.jwplayer.ui.layers.LayerController;
import com.jwplayer.ui.viewmodel.ControlsContainerViewModelImpl;
import com.jwplayer.ui.viewmodel.PlayerControlsViewModel;
import com.longtailvideo.jwplayer.core.PlayerCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import app.events.PlaybackEvent;
import errors.ErrorReporter;
import eventbus.AdEventBus;
import eventbus.PlaybackEventBus;
import eventbus.CastEventBus;
import eventbus.FullscreenEventBus;
import eventbus.PlaylistEventBus;
import eventbus.SeekEventBus;
import eventbus.SetupEventBus;
import eventbus.ViewModelEventBus;
import webview.WebViewHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PipControllerTest {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlaybackEventBus playback = new PlaybackEventBus(handler);
    private final AdEventBus ads = new AdEventBus(handler);
    private final List<String> calls = new ArrayList<>();
    private final PlayerUiController ui = new PlayerUiController();
    /**
     * Starts true; only the callback passed to PipController changes it.
     */
    private boolean displayEnabled = true;
    private HostActivity activity;
    private ControlsContainerViewModelImpl container;
    private PipController pip;

    /**
     * Public and static so Robolectric can create it without an outer instance; entering records
     * the params and sets inPip, setting params does nothing, and the mode query reports inPip.
     */
    public static class HostActivity extends Activity {
        PictureInPictureParams entered;
        boolean inPip;

        @Override
        public boolean enterPictureInPictureMode(PictureInPictureParams params) {
            entered = params;
            inPip = true;
            return true;
        }

        @Override
        public void setPictureInPictureParams(PictureInPictureParams params) {
        }

        @Override
        public boolean isInPictureInPictureMode() {
            return inPip;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        LifecycleOwner owner = () -> null;
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(owner);
        PlaylistEventBus playlist = new PlaylistEventBus(handler);
        CastEventBus cast = new CastEventBus(handler);
        ViewModelEventBus viewModelEvents = new ViewModelEventBus(handler);
        PlayerActionsDispatcher actions = new PlayerActionsDispatcher() {
            public void play() { calls.add("play"); }
            public void pause() { calls.add("pause"); }
            public void seek(double position) { calls.add("seek"); }
            public void rewind() { calls.add("rewind"); }
            public void fastForward() { calls.add("fastForward"); }
        };
        container = new ControlsContainerViewModelImpl(viewModelEvents, new WebViewHolder((s, w, q) -> { }), playlist, ads);
        PlaybackVisibilityController autoHide = new PlaybackVisibilityController(lifecycle, handler, playback, playlist,
                ads, cast, (AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE));
        PlayerControlsViewModel controls = new PlayerControlsViewModel(new LayerController(), new AdLayerState(),
                new PlayerCore(), actions, null, new SetupEventBus(handler), viewModelEvents, playback, playlist,
                new SeekEventBus(handler), ads, new FullscreenEventBus(handler), cast, autoHide, new UiStateStore(),
                container, new CaptionsViewModel());
        controls.applyConfig(new PlayerConfig.Builder().build());
        ui.viewModels.put(UiGroup.CENTER_CONTROLS, controls);
        ui.viewModels.put(UiGroup.PLAYER_CONTROLS_CONTAINER, container);
        JWPlayerView view = new JWPlayerView(activity);
        // Lays the view out at 1600x900, so the aspect ratio used on entering is 1600:900.
        view.layout(0, 0, 1600, 900);
        ErrorReporter errors = new ErrorReporter() {
            public void reportError(String message, int code) { calls.add("error " + code); }
            public void onSetupError(String message) { }
        };
        // The two Rationals bound the aspect ratio, 100/239 (about 0.418) and 239/100 (2.39); in
        // the clamping test, 1/4 maps to the first of them.
        pip = new PipController(actions, ui, enabled -> displayEnabled = enabled, errors, playback, ads,
                new WebBridge((script, wrap, queue) -> calls.add(script)), view, new Rational(100, 239),
                new Rational(239, 100), lifecycle);
        // After setUp, the controller's media-control receiver is among the application's
        // registered receivers.
        pip.attach(activity, null);
    }

    @Test
    public void entersWithThreeActionsAndRestoresTheUiOnExit() {
        // The player is paused before entering, and entering returns true.
        playback.dispatch(PlaybackEvent.PAUSE, new PauseEvent(null));
        assertTrue(pip.enterPictureInPicture());

        assertEquals(new Rational(1600, 900), activity.entered.getAspectRatio());
        assertEquals(3, activity.entered.getActions().size());
        // On entering, the UI and the display are turned off, the subtitles are hidden, and 'open'
        // is the last script sent.
        assertFalse(ui.visibility.isVisible());
        assertFalse(displayEnabled);
        assertFalse(container.isSubtitleViewVisible().getValue());
        assertEquals("playerInstance.trigger('open', {});", calls.get(calls.size() - 1));

        // Each broadcast uses the package name as its action; player_state values 1, 3 and 4 lead
        // to play, rewind and fastForward, in that order.
        activity.sendBroadcast(new Intent(activity.getPackageName()).putExtra("player_state", 1));
        activity.sendBroadcast(new Intent(activity.getPackageName()).putExtra("player_state", 3));
        activity.sendBroadcast(new Intent(activity.getPackageName()).putExtra("player_state", 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("play", "rewind", "fastForward"), calls.subList(calls.size() - 3, calls.size()));

        // inPip is cleared first so the activity's mode query agrees with the exit being reported.
        activity.inPip = false;
        pip.onPipModeChanged(false);
        // On exit the UI, the display and the subtitles come back, and 'close' is the last script
        // sent.
        assertTrue(ui.visibility.isVisible());
        assertTrue(displayEnabled);
        assertTrue(container.isSubtitleViewVisible().getValue());
        assertEquals("playerInstance.trigger('close', {});", calls.get(calls.size() - 1));
    }

    @Test
    public void theButtonReceiverIsNotExported() {
        // Keeps the flags of the last registration whose receiver is a MediaControlReceiver.
        int flags = -1;
        for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof PipController.MediaControlReceiver) {
                flags = wrapper.flags;
            }
        }
        // Masks the flags so that other bits do not affect the comparison.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags & Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void anExtremeAspectRatioIsClampedAndReported() {
        // 1/4 is 0.25, below 100/239, so error 272104 is reported and entering uses 100/239.
        pip.setAspectRatio(new Rational(1, 4));
        assertEquals("error 272104", calls.get(calls.size() - 1));
        assertTrue(pip.enterPictureInPicture());
        assertEquals(new Rational(100, 239), activity.entered.getAspectRatio());
    }
}
