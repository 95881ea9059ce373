/*
 * Launches the JW player screen for an article video through createIntent with an ArticleVideo
 * argument. The screen loads the story, and the player's setup is refused, so the error view shows
 * and the loading view hides. A listener on the player records each SETUP_ERROR message, which
 * lets the retry be proven to set the player up again. The second test writes the arguments into a
 * Parcel and reads them back, checking that nested category and source objects survive.
 */
package nz.co.valralor.newshub.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.view.JWPlayerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nz.co.threenews.R;
import nz.co.valralor.newshub.analytic.Tracker;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.ui.ScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article's JW video loads its story, is refused by the licence check, can be retried and left. */
@RunWith(RobolectricTestRunner.class)
public class JWVideoPlayerActivityTest extends ScreenSupport {
    @Test
    public void refusedSetupShowsTheErrorRetryTriesAgainAndBackLeaves() {
        Intent intent = JWVideoPlayerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                new JWVideoPlayerActivity.ArticleVideo(new CategoryId.Other("news"), "news-2", Tracker.VideoSource.ArticlePage.INSTANCE));
        JWVideoPlayerActivity activity = Robolectric.buildActivity(JWVideoPlayerActivity.class, intent).setup().get();
        // A copy-on-write list lets the player's listener add messages while waitUntil reads the
        // size.
        List<String> setupErrors = new CopyOnWriteArrayList<>();
        ((JWPlayerView) activity.findViewById(R.id.jw_video_view)).getPlayer()
                .addListener(EventType.SETUP_ERROR, (VideoPlayerEvents.OnSetupErrorListener) event -> setupErrors.add(event.getMessage()));
        View error = activity.findViewById(R.id.jw_video_error);
        waitUntil("the player screen", 0, () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.jw_video_loading).getVisibility());

        // Refusals already recorded are counted first, so the wait looks for exactly one new one.
        // For example, 1 before the retry means waiting for 2.
        int refused = setupErrors.size();
        activity.findViewById(R.id.jw_video_retry).performClick();
        waitUntil("the player screen", 0, () -> setupErrors.size() == refused + 1);
        assertEquals(View.VISIBLE, error.getVisibility());

        // The current size is the index the next Chartbeat call lands at, so the first call after
        // onUserInteraction must be userInteracted.
        int pings = com.chartbeat.androidsdk.Tracker.calls.size();
        activity.onUserInteraction();
        assertEquals("userInteracted", com.chartbeat.androidsdk.Tracker.calls.get(pings)[0]);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The screen's arguments cross processes as a parcel; the tracker tells page sources apart by identity. */
    @Test
    public void argumentsKeepCategoryAndSourceThroughAParcel() {
        // Two parcelables are written back to back, the position is reset to 0, and they are read
        // in the same order. readParcelable needs a class loader that can see the app's classes.
        // assertSame requires the singleton INSTANCE objects to come back as the very same
        // objects, not equal copies.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new JWVideoPlayerActivity.ArticleVideo(new CategoryId.Other("news"), "news-2",
                new Tracker.VideoSource.CategoryPage(CategoryId.Dashboard.INSTANCE)), 0);
        parcel.writeParcelable(Tracker.VideoSource.ArticlePage.INSTANCE, 0);
        parcel.setDataPosition(0);
        JWVideoPlayerActivity.ArticleVideo args = parcel.readParcelable(getClass().getClassLoader());
        assertEquals(new CategoryId.Other("news"), args.getCatId());
        assertEquals("news-2", args.getArticleId());
        assertSame(CategoryId.Dashboard.INSTANCE, ((Tracker.VideoSource.CategoryPage) args.getSource()).getCategoryId());
        assertSame(Tracker.VideoSource.ArticlePage.INSTANCE, parcel.readParcelable(getClass().getClassLoader()));
        parcel.recycle();
    }
}
