/*
 * Builds a real ExoPlayer, wraps it in an ExoPlayerFacade and attaches a QualityTrackSelector that
 * reports to an EventSink recording short strings. The test feeds three video formats, selects
 * quality index 1, and checks the reports, the facade's next window and the bitrate-to-index
 * mapping. It then feeds two audio tracks, checks their JSON fields, selects audio track 1 and
 * feeds the tracks again, so the selection is reported and marked default. The player is released
 * at the end.
 */
package player.core;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.player.ExoPlayerFacade;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.MediaItemConfig;
import messaging.EventSink;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QualityTrackSelectorTest {
    private final List<String> reports = new ArrayList<>();
    private JSONArray lastTracks;

    /**
     * The height keeps a 16:9 shape, for example 1280 wide gives 720 high.
     */
    private static Format video(int width, int bitrate) {
        return new Format.Builder().setWidth(width).setHeight(width * 9 / 16).setAverageBitrate(bitrate).build();
    }

    private static Format audio(String language) {
        return new Format.Builder().setLanguage(language).setSampleMimeType("audio/mp4a-latm").build();
    }

    @Test
    public void listsQualityAndAudioTracksAndSelectsOne() throws Exception {
        ExoPlayer exoPlayer = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        ExoPlayerFacade player = new ExoPlayerFacade(exoPlayer);
        EventSink sink = new EventSink() {
            public void onQualityLevels(String id, JSONArray levels) { reports.add("levels " + levels.length()); }
            public void onCurrentQualityChanged(String id, JSONArray levels, int index) { reports.add("current " + index); }
            public void onVisualQuality(String id, boolean auto, QualityLevel level, String reason) {
                reports.add("visual " + level.getBitrate() + " " + reason);
            }
            public void onAudioTracks(String id, JSONArray tracks, int index) { lastTracks = tracks; reports.add("audio " + index); }
        };
        QualityTrackSelector selector = new QualityTrackSelector(player, sink, "player", null,
                new MediaItemConfig("Auto", "Unknown"));

        // Three formats yield four reported levels.
        selector.setQualityLevels(Arrays.asList(video(640, 800_000), video(1920, 4_000_000), video(1280, 2_000_000)));
        // Index 1 reports a bitrate of 2,000,000 and 800,000 maps to index 2, so levels are not
        // kept in input order: the 1280-wide format sits at 1 and the 640-wide one at 2. The first
        // argument picks the kind of track, since selectTrack(1, 1) below changes the audio index.
        selector.selectTrack(0, 1);
        assertEquals(Arrays.asList("levels 4", "current 1", "visual 2000000 API"), reports);
        assertEquals(2, player.getNextWindowIndex(0));
        assertEquals(2, selector.indexForBitrate(800_000));

        selector.setAudioTracks(Arrays.asList(audio("en"), audio("fr")));
        // The first track's language is shown by its display name. Before any audio selection, the
        // second track is not the default.
        assertEquals("English", lastTracks.getJSONObject(0).getString("name"));
        assertEquals(false, lastTracks.getJSONObject(1).getBoolean("defaulttrack"));
        selector.selectTrack(1, 1);
        // Feeding the tracks again after the selection must report index 1 and mark the second
        // track default. Its mimeType is given without the audio/ prefix.
        selector.setAudioTracks(Arrays.asList(audio("en"), audio("fr")));
        assertEquals("audio 1", reports.get(reports.size() - 1));
        assertEquals("mp4a-latm", lastTracks.getJSONObject(1).getString("mimeType"));
        assertEquals(true, lastTracks.getJSONObject(1).getBoolean("defaulttrack"));
        exoPlayer.release();
    }
}
