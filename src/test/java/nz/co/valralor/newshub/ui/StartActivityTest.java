/*
 * Drives the launch screen through Robolectric in three situations: the default launch that moves
 * on to the tour, a launch with the tour turned off that opens the main screen, and launches
 * blocked by the access flag or by a missing network. Each case builds a new StartActivity with
 * setup(). It then waits, through the inherited awaitStarted and waitUntil helpers, either for the
 * next started activity or for an error view to appear. Preferences and backend params change
 * between launches and carry over, so the order of the cases in the second test matters.
 */
package nz.co.valralor.newshub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.ui.tour.TourActivity;
import nz.co.threenews.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends ScreenSupport {
    @Test
    public void firstLaunchLoadsParamsThenShowsTheTour() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, new Intent().putExtra("article_url", "u")).setup();
        StartActivity start = controller.get();

        // awaitStarted returns the intent that start launched; the article_url extra given to the
        // splash must reach the tour unchanged.
        Intent next = awaitStarted(start);
        assertEquals(TourActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u", next.getStringExtra("article_url"));
        assertTrue(start.isFinishing());

        // The splash's pulse stops with it: nothing of it stays scheduled once it is destroyed.
        controller.pause().stop().destroy();
        // Idling two seconds of main-looper time runs anything the destroyed splash had already
        // queued. A next-task time of zero afterwards means no callback is left pending; a
        // callback still posted would show up here as a later time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void laterLaunchesOpenMainUnlessDeniedOrOffline() {
        // With the tour flag cleared, this launch must skip the tour, so the next started activity
        // has to be MainActivity.
        App.getInstance().getPreferences().setShowTour(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), awaitStarted(start).getComponent().getClassName());

        // With access refused, the screen must show the full-screen error titled with
        // sorry_exclamation and start nothing. waitUntil polls because the params arrive
        // asynchronously after setup.
        backend.setAppParam("appAccessGranted", false);
        StartActivity denied = Robolectric.buildActivity(StartActivity.class).setup().get();
        View sorry = denied.findViewById(R.id.layout_error_fullscreen);
        waitUntil("the sorry screen", () -> sorry.getVisibility() == View.VISIBLE);
        assertEquals(denied.getString(R.string.sorry_exclamation), ((TextView) sorry.findViewById(R.id.text_error_fullscreen_title)).getText().toString());
        assertNull(shadowOf(denied).getNextStartedActivity());

        // Clearing the shadowed active network makes the device look offline. Access is granted
        // again first, so the missing connection is the only reason left for the screen to stay
        // put.
        ConnectivityManager connectivity = (ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        backend.setAppParam("appAccessGranted", true);
        StartActivity offline = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView prompt = offline.findViewById(R.id.errorPrompt_text);
        waitUntil("the no-connection prompt", () -> offline.getString(R.string.error_no_connection).contentEquals(prompt.getText()));
        // Two more seconds are idled so that any delayed navigation would already have run before
        // the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(offline).getNextStartedActivity());
    }
}
