/*
 * Checks that a content error prompt shown in a TourActivity keeps its retry working while the
 * connection is reported as available, and that reporting no connection replaces it. Retries are
 * counted in a one-element array, because the anonymous callback can only capture an effectively
 * final variable but must still change the count. The prompt's views are found through the
 * activity, since obtain attaches the controller to that activity.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.co.valralor.newshub.ui.tour.TourActivity;
import nz.co.threenews.R;

@RunWith(RobolectricTestRunner.class)
public class ErrorPromptControllerTest {
    @Test
    public void contentErrorKeepsItsRetryUntilNoConnectionReplacesIt() {
        TourActivity activity = Robolectric.buildActivity(TourActivity.class).setup().get();
        int[] retries = {0};
        ErrorPromptController prompt = ErrorPromptController.obtain(activity);
        prompt.showWithCallbacks(new ErrorPromptCallbacks() {
            @Override
            public void onRetry() {
                retries[0]++;
            }

            @Override
            public void onOpenWebsite() {
            }
        }, "Failed");

        // Every start of an activity reports the connection; being online must not drop the retry.
        prompt.setNoConnection(false);
        // While online, a click on retry reaches onRetry once and the original message stays.
        activity.findViewById(R.id.errorPrompt_retry).performClick();
        assertEquals(1, retries[0]);
        assertEquals("Failed", ((TextView) activity.findViewById(R.id.errorPrompt_text)).getText().toString());

        prompt.setNoConnection(true);
        activity.findViewById(R.id.errorPrompt_retry).performClick();
        // With no connection the count stays at 1: the retry row is gone and the text switches to
        // the no-connection string.
        assertEquals(1, retries[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.errorPrompt_retryLayout).getVisibility());
        assertEquals(activity.getString(R.string.error_no_connection), ((TextView) activity.findViewById(R.id.errorPrompt_text)).getText().toString());
    }
}
