/*
 * Launches the video player screen for two sport articles through createIntent and checks the
 * results against Catalog.lookups and the last Adobe tracker. sport-1 is found in the catalog and
 * shows the video view. After four idle seconds it has played to its end and finished the
 * activity, with a fixed sequence of tracking calls. sport-2 is not found, so the error view
 * shows, and a retry makes one more catalog lookup and leaves the video view hidden.
 */
package nz.co.valralor.newshub.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.adobe.marketing.mobile.Media;
import com.adobe.marketing.mobile.MediaTracker;
import com.brightcove.player.edge.Catalog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nz.co.threenews.R;
import nz.co.valralor.newshub.ui.ScreenSupport;
import nz.co.valralor.newshub.analytic.Tracker;
import nz.co.valralor.newshub.model.story.CategoryId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An article's Brightcove video is looked up in the catalog, played and tracked. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest extends ScreenSupport {
    /**
     * Every launch uses the sport category and the ArticlePage source; only the article id varies.
     */
    private static VideoPlayerActivity start(String articleId) {
        Intent intent = VideoPlayerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                new VideoPlayerActivity.Arguments.ArticleVideo(new CategoryId.Other("sport"), articleId, Tracker.VideoSource.ArticlePage.INSTANCE));
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void catalogVideoPlaysToItsEndAndIsTracked() {
        VideoPlayerActivity activity = start("sport-1");
        waitUntil("the player screen", 0, () -> activity.findViewById(R.id.video_view).getVisibility() == View.VISIBLE);
        // The newest catalog lookup must be the video id expected for sport-1.
        assertEquals("6300000000001", Catalog.lookups.get(Catalog.lookups.size() - 1));
        MediaTracker adobe = Media.trackers.get(Media.trackers.size() - 1);

        // The reported media.length is 3.0, so four idle seconds of main-looper time carry
        // playback past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
        List<Object> names = new ArrayList<>();
        for (Object[] call : adobe.calls) {
            names.add(call[0]);
        }
        // Three playhead updates come between play and complete. Index 4 is the third update, and
        // its value of 3.0 equals the length.
        assertEquals(Arrays.asList("trackSessionStart", "trackPlay", "updatePlayhead", "updatePlayhead", "updatePlayhead", "trackComplete"), names);
        Map<?, ?> mediaInfo = (Map<?, ?>) adobe.calls.get(0)[1];
        assertEquals(3.0, (Double) mediaInfo.get("media.length"), 1e-9);
        assertEquals(3.0, (Double) adobe.calls.get(4)[1], 1e-9);
    }

    @Test
    public void videoMissingFromTheCatalogShowsTheErrorAndRetryLooksAgain() {
        VideoPlayerActivity activity = start("sport-2");
        View error = activity.findViewById(R.id.video_error);
        waitUntil("the player screen", 0, () -> error.getVisibility() == View.VISIBLE);
        // The lookup count is taken before the retry, so the new lookup is the entry at that
        // index.
        int lookups = Catalog.lookups.size();
        activity.findViewById(R.id.video_retry).performClick();
        waitUntil("the player screen", 0, () -> Catalog.lookups.size() == lookups + 1);
        waitUntil("the player screen", 0, () -> error.getVisibility() == View.VISIBLE);
        assertEquals("6300000000002", Catalog.lookups.get(lookups));
        assertEquals(View.GONE, activity.findViewById(R.id.video_view).getVisibility());
    }
}
