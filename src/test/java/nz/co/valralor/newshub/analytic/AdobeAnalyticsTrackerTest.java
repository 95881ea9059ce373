/*
 * Checks that the App's tracker turns app events into calls on the Adobe and Chartbeat SDK
 * classes, which record each call as an Object array holding the method name first and its
 * arguments after it. One test goes through an article view, a hero tap, two privacy grants, a
 * Chartbeat view, leave and interaction, and a full media session, reading back the recorded calls
 * after each step. Two helpers pick the last call with a given name and list the call names in
 * order.
 */
package nz.co.valralor.newshub.analytic;

import static org.junit.Assert.assertEquals;

import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.Media;
import com.adobe.marketing.mobile.MediaTracker;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobilePrivacyStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.StoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The App's tracker hands page views, clicks, privacy, Chartbeat and media sessions to the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdobeAnalyticsTrackerTest {
    /**
     * Returns the latest call with the given name, or null when there is none, so this test's call
     * wins over earlier ones of the same name made during start-up.
     */
    private static Object[] last(List<Object[]> calls, String name) {
        Object[] found = null;
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                found = call;
            }
        }
        return found;
    }

    private static List<Object> names(List<Object[]> calls) {
        List<Object> names = new ArrayList<>();
        for (Object[] call : calls) {
            names.add(call[0]);
        }
        return names;
    }

    @Test
    public void appTrackerFeedsTheAdobeAndChartbeatStandIns() {
        App app = App.getInstance();
        Tracker tracker = app.getTracker();
        StoryItem story = new StoryItem("a1", "Big story", "", "politics", null, "https://news.example/a1", null,
                "", "", "", "Jane", null, "", "", null);

        tracker.trackArticleView(story);
        Object[] state = last(MobileCore.calls, "trackState");
        assertEquals("Big story", state[1]);
        Map<?, ?> page = (Map<?, ?>) state[2];
        assertEquals("article-full", page.get("contentPageType"));
        assertEquals("pageview", page.get("serverCallType"));
        assertEquals("politics", page.get("contentSiteSection"));
        assertEquals(Identity.STAND_IN_ECID, page.get("adobeECID"));

        tracker.trackHeroTap(new Category("politics", "Politics", "", ""), story);
        Object[] action = last(MobileCore.calls, "trackAction");
        assertEquals("ModuleLinkClick", action[1]);
        Map<?, ?> click = (Map<?, ?>) action[2];
        assertEquals("1", click.get("eventModuleLinkClick"));
        assertEquals("click", click.get("serverCallType"));
        assertEquals("Big story", click.get("linkTitle"));
        // The click carries the same brand value as the page view, so both kinds of event report
        // one brand.
        assertEquals(page.get("brand"), click.get("brand"));

        // Privacy reaches the SDK once per change.
        int before = MobileCore.calls.size();
        app.onAccessGranted();
        app.onAccessGranted();
        // subList views only the calls added after "before", so it holds exactly one entry when
        // the second grant, with no change, adds nothing.
        List<Object[]> privacy = MobileCore.calls.subList(before, MobileCore.calls.size());
        assertEquals(1, privacy.size());
        assertEquals(MobilePrivacyStatus.OPT_IN, privacy.get(0)[1]);

        // Chartbeat calls are counted from here, so earlier tracking does not shift the indexes
        // checked below.
        int chartbeatBefore = com.chartbeat.androidsdk.Tracker.calls.size();
        tracker.trackChartbeatView(app, "/politics/a1", "Big story", "Politics", "Jane");
        tracker.trackChartbeatLeave("/politics/a1");
        tracker.trackChartbeatInteraction();
        List<Object[]> chartbeat = com.chartbeat.androidsdk.Tracker.calls.subList(chartbeatBefore, com.chartbeat.androidsdk.Tracker.calls.size());
        assertEquals(Arrays.asList("trackView", "setSections", "setAuthors", "userLeftView", "userInteracted"), names(chartbeat));
        // Index 1 is setSections, whose first argument must be the section name given to
        // trackChartbeatView.
        assertEquals("Politics", chartbeat.get(1)[1]);

        // A media session: a pause keeps the session, close ends it; ad-break start and playhead go from ms to s.
        Tracker.MediaSession media = tracker.createVideoTracker(story, 95600, Tracker.VideoSource.ArticlePage.INSTANCE);
        media.trackStart();
        media.trackPlay();
        media.trackPause();
        media.trackAdBreakStart(1, 30000);
        media.trackPosition(12345);
        media.trackClose();
        // The most recently created Adobe media tracker is taken as this session's tracker.
        MediaTracker adobe = Media.trackers.get(Media.trackers.size() - 1);
        assertEquals(Arrays.asList("trackSessionStart", "trackPlay", "trackPause", "trackEvent", "updatePlayhead", "trackSessionEnd"), names(adobe.calls));
        Map<?, ?> mediaInfo = (Map<?, ?>) adobe.calls.get(0)[1];
        Map<?, ?> context = (Map<?, ?>) adobe.calls.get(0)[2];
        // The length goes from milliseconds to seconds: 95600 ms becomes 95.6, while the context's
        // run time is whole seconds as text, "95".
        assertEquals(95.6, (Double) mediaInfo.get("media.length"), 1e-9);
        assertEquals("95", context.get("contentRunTime"));
        assertEquals("article-full", context.get("contentPageType"));
        assertEquals("brightcove", context.get("a.media.playerName"));
        // The ad break is the fourth call (index 3, trackEvent); its start of 30000 ms becomes
        // 30.0 s, and the playhead call at index 4 turns 12345 ms into 12.345 s.
        Map<?, ?> adBreak = (Map<?, ?>) adobe.calls.get(3)[2];
        assertEquals("mid-roll", adBreak.get("adbreak.name"));
        assertEquals(30.0, (Double) adBreak.get("adbreak.starttime"), 1e-9);
        assertEquals(12.345, (Double) adobe.calls.get(4)[1], 1e-9);
    }
}
