/*
 * Launches the live stream screen with a VideoCloud rendition through createIntent and follows it
 * through Media.trackers, the Adobe media trackers recorded per session. The refused setup must
 * put the player in ERROR and show the error view. The session must have started with media info
 * for the stream. A retry opens a second session, and each session records exactly one trackError.
 * The overlay controls hide after idle time, come back on a tap, switch pause to play, and close
 * the screen, which ends the retried session.
 */
package nz.co.valralor.newshub.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.marketing.mobile.Media;
import com.adobe.marketing.mobile.MediaTracker;
import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.pub.api.PlayerState;
import com.jwplayer.pub.view.JWPlayerView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import nz.co.threenews.R;
import nz.co.valralor.newshub.model.misc.VideoRenditions;
import nz.co.valralor.newshub.ui.ScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live stream starts a live session for the current programme, its refused setup shows the error view; the overlay controls show, hide and close. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoPlayerActivityTest extends ScreenSupport {
    @Test
    public void currentProgrammeStartsTheLiveSessionAndTheControlsShowHideAndClose() {
        // The id given here is the one later expected as media.id.
        VideoRenditions.VideoCloud cloud = new VideoRenditions.VideoCloud("6300000000100", "https://media.portal.example/live/channel/master.m3u8");
        Intent intent = LiveVideoPlayerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), new LiveVideoPlayerActivity.LiveStream(cloud));
        // Trackers created before the launch are counted, so Media.trackers.get(sessions) is the
        // one this launch created.
        int sessions = Media.trackers.size();
        LiveVideoPlayerActivity activity = Robolectric.buildActivity(LiveVideoPlayerActivity.class, intent).setup().get();
        JWPlayer player = ((JWPlayerView) activity.findViewById(R.id.jw_video_view)).getPlayer();
        // The licence check refuses the setup; play() on the refused player reports an error, shown in the error view.
        waitUntil("the player screen", 0, () -> player.getState() == PlayerState.ERROR);
        waitUntil("the player screen", 0, () -> activity.findViewById(R.id.jw_video_error).getVisibility() == View.VISIBLE);

        MediaTracker adobe = Media.trackers.get(sessions);
        assertEquals("trackSessionStart", adobe.calls.get(0)[0]);
        Map<?, ?> mediaInfo = (Map<?, ?>) adobe.calls.get(0)[1];
        // Any of the five names is accepted, so the assertion does not pin which programme counts
        // as current.
        assertTrue(Arrays.asList("Morning News", "Midday Update", "The Weather Hour", "Sport Tonight", "Evening News").contains(mediaInfo.get("media.name")));
        assertEquals("6300000000100", mediaInfo.get("media.id"));
        assertEquals("live", mediaInfo.get("media.streamType"));

        // A retry starts a new session; each session hears its own error once.
        View error = activity.findViewById(R.id.jw_video_error);
        // The error view is hidden by hand first, so the wait sees the retry show it again rather
        // than the earlier error.
        error.setVisibility(View.GONE);
        activity.findViewById(R.id.jw_video_retry).performClick();
        waitUntil("the retried player", 0, () -> error.getVisibility() == View.VISIBLE);
        // The retry creates the next tracker. Each session must hold exactly one trackError, so
        // the first session is not told about the retry's error.
        MediaTracker retried = Media.trackers.get(sessions + 1);
        assertEquals(1, errors(adobe));
        assertEquals(1, errors(retried));

        View controls = activity.findViewById(R.id.jw_player_controls);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // Six idle seconds must hide the controls. A tap on the content's first child must show
        // them again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, controls.getVisibility());
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());

        // After idling, the pause button must be replaced by the play button.
        activity.findViewById(R.id.player_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.player_pause).getVisibility());

        activity.findViewById(R.id.player_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The last call on the retried session must be trackSessionEnd once close is pressed.
        assertEquals("trackSessionEnd", retried.calls.get(retried.calls.size() - 1)[0]);
    }

    /**
     * Counts the calls named trackError. Stream.count returns a long, so the asserts compare
     * against 1 as a long.
     */
    private static long errors(MediaTracker tracker) {
        return tracker.calls.stream().filter(call -> "trackError".equals(call[0])).count();
    }
}
