/*
 * Drives PlaybackVisibilityController through user activity, sticky mode, casting, ad breaks,
 * errors, accessibility and lifecycle destruction. Robolectric's paused main looper serves as the
 * clock. The event buses and the controller share one main-looper handler, and the controller's
 * lifecycle registry is held in RESUMED. Two fake children record whether they were last told to
 * hide or to show; one of them also implements StickyControl. setUp dispatches PLAY, and idle(ms)
 * moves virtual time forward so that delayed hides can be checked to the millisecond.
 */
package com.jwplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.CastEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.media.ads.AdClient;
import com.jwplayer.ui.controls.StickyControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.events.AdEvent;
import app.events.CastEventType;
import app.events.PlaybackEvent;
import eventbus.AdEventBus;
import eventbus.PlaybackEventBus;
import eventbus.CastEventBus;
import eventbus.PlaylistEventBus;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaybackVisibilityControllerTest {
    /**
     * A single handler puts dispatches and the delayed hides in one queue, and the test advances
     * that queue by idling.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlaybackEventBus playback = new PlaybackEventBus(handler);
    private final CastEventBus cast = new CastEventBus(handler);
    private final AdEventBus ads = new AdEventBus(handler);
    private AccessibilityManager accessibility;
    private LifecycleRegistry lifecycle;
    private PlaybackVisibilityController controller;
    private final Child control = new Child();
    private final StickyChild sticky = new StickyChild();

    /**
     * Records only the most recent call; it starts visible, the same as controls that have just
     * been created.
     */
    static class Child implements PlaybackVisibilityController.VisibilityListener {
        boolean visible = true;

        @Override
        public void hide() {
            visible = false;
        }

        @Override
        public void show() {
            visible = true;
        }
    }

    /**
     * Differs from Child only in the StickyControl interface, which is what sticky mode checks for
     * when it keeps a control shown.
     */
    static class StickyChild extends Child implements StickyControl {
    }

    @Before
    public void setUp() {
        accessibility = (AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // createUnsafe skips the main-thread checks; the owner returns the field, which has been
        // assigned by the time getLifecycle is called.
        lifecycle = LifecycleRegistry.createUnsafe(new LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        });
        // RESUMED makes the later ON_DESTROY a real transition that the controller observes.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        controller = new PlaybackVisibilityController(lifecycle, handler, playback, new PlaylistEventBus(handler),
                ads, cast, accessibility);
        controller.children.add(control);
        controller.children.add(sticky);
        // Each test starts from the playing state.
        playback.dispatch(PlaybackEvent.PLAY, new PlayEvent(null));
    }

    private void idle(long ms) {
        // idleFor moves the looper clock forward and runs the tasks due by then; calls add up, so
        // idle(1999) followed by idle(1) reaches exactly 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void controlsShowOnActivityAndHideAfterTheDelayUnlessStickyOrCasting() {
        // The active-then-inactive pair starts the hide delay: the control is still shown at 1999
        // ms and hidden at 2000 ms.
        controller.setUserActive(true);
        controller.setUserActive(false);
        assertEquals(true, control.visible);
        idle(1999);
        assertEquals(true, control.visible);
        idle(1);
        assertEquals(false, control.visible);
        assertEquals(false, sticky.visible);

        // Sticky keeps the sticky control only.
        controller.setSticky(true);
        controller.setUserActive(true);
        controller.setUserActive(false);
        idle(2000);
        assertEquals(false, control.visible);
        assertEquals(true, sticky.visible);
        // Turned off so that the later steps see ordinary hiding again.
        controller.setSticky(false);

        // Casting shows everything and no hide fires while it lasts.
        cast.dispatch(CastEventType.CAST, new CastEvent(null, true));
        assertEquals(true, control.visible);
        // An explicit hide request while casting does nothing, even after 5000 ms.
        controller.hideAfterDelay();
        idle(5000);
        assertEquals(true, control.visible);
        cast.dispatch(CastEventType.CAST, new CastEvent(null, false));
        // After the cast ends, the control is hidden within 2000 ms with no further user activity.
        idle(2000);
        assertEquals(false, control.visible);

        // No hide fires during an ad break; after it, the delay hides again.
        ads.dispatch(AdEvent.AD_BREAK_START, new AdBreakStartEvent(null, AdClient.IMA));
        // The start of an ad break leaves the already-hidden control hidden.
        assertEquals(false, control.visible);
        controller.setUserActive(true);
        controller.setUserActive(false);
        idle(2000);
        // Within the break, user activity shows the control and the 2000 ms hide does not fire.
        assertEquals(true, control.visible);
        ads.dispatch(AdEvent.AD_BREAK_END, new AdBreakEndEvent(null, AdClient.IMA));
        // Once the break has ended, an explicit request hides the control again after 2000 ms.
        controller.hideAfterDelay();
        idle(2000);
        assertEquals(false, control.visible);

        // An error while sticky leaves the controls shown, as a pause does.
        controller.setSticky(true);
        // Error code 0 with no cause; the sticky control stays shown.
        playback.dispatch(PlaybackEvent.ERROR, new ErrorEvent(null, "failed", null, 0));
        assertEquals(true, sticky.visible);
        controller.setSticky(false);
        // Back to playing, so the accessibility step starts from the same state as the first step.
        playback.dispatch(PlaybackEvent.PLAY, new PlayEvent(null));

        // With accessibility on, the hide waits for the accessibility timeout.
        shadowOf(accessibility).setEnabled(true);
        // With accessibility enabled, the delay becomes 5000 ms: the control is shown at 4999 ms
        // and hidden at 5000 ms.
        controller.setUserActive(true);
        controller.setUserActive(false);
        idle(4999);
        assertEquals(true, control.visible);
        idle(1);
        assertEquals(false, control.visible);

        // After destroy the controller hears no more player events.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        // A cast start, which would otherwise show the controls, leaves them hidden.
        cast.dispatch(CastEventType.CAST, new CastEvent(null, true));
        assertEquals(false, control.visible);
    }
}
