/*
 * Tests how ImaDaiStreamPlayer reports content progress, forwards stream metadata to IMA
 * callbacks, and passes control calls to the player and the analytics session. Events arrive
 * through playlist and playback buses on the main looper. A fake ExoPlayerFacade supplies a fixed
 * position, duration and two-period timeline. Listener registrations, loads and dispatcher actions
 * are all recorded in one calls list, and the tests check that list to confirm the order of side
 * effects.
 */
package com.jwplayer.ima.dai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.jwplayer.actions.PlayerActionsDispatcher;
import com.jwplayer.player.ads.AdsManager;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.player.ExoPlayerFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.events.PlaybackEvent;
import app.events.PlaylistEventType;
import eventbus.PlaybackEventBus;
import eventbus.PlaylistEventBus;
import player.core.AnalyticsController;
import session.PlaybackSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImaDaiStreamPlayerTest {
    private final List<String> calls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlaylistEventBus playlist = new PlaylistEventBus(handler);
    private final PlaybackEventBus playback = new PlaybackEventBus(handler);
    private final AdsManager adsManager = new AdsManager();

    /** A stream in the second of its window's two periods, which starts 5 s in; played with repeat-all. */
    private final ExoPlayerFacade player = new ExoPlayerFacade(null) {
        // The position of 125 s is measured in the window, the duration is 600 s, and repeat-all
        // is set.
        @Override public long getCurrentPosition() { return 125_000; }
        @Override public long getDuration() { return 600_000; }
        @Override public int getRepeatMode() { return Player.REPEAT_MODE_ALL; }
        @Override public int getCurrentWindowIndex() { return 0; }
        @Override public int getCurrentPeriodIndex() { return 1; }
        // A registered listener is recorded, so the test can confirm exactly one registration.
        @Override public void addListener(Player.Listener listener) { calls.add("listener"); }
        @Override public Timeline getTimeline() {
            return new Timeline() {
                @Override public int getWindowCount() { return 1; }
                @Override public Window getWindow(int index, Window window, long projectionUs) {
                    return window.set(Window.SINGLE_WINDOW_UID, MediaItem.fromUri("https://example.com/live.m3u8"), null,
                            C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET, true, true, null, 0, 600_000_000L, 0, 1, 0);
                }
                @Override public int getPeriodCount() { return 2; }
                @Override public Period getPeriod(int index, Period period, boolean setIds) {
                    // Period 0 lasts 5 s and period 1 lasts 595 s. Each starts index × 5 s into
                    // the window, so period 1 begins at 5 s.
                    return period.set(index, index, 0, index == 0 ? 5_000_000L : 595_000_000L, index * 5_000_000L);
                }
                @Override public int getIndexOfPeriod(Object uid) { return (Integer) uid; }
                @Override public Object getUidOfPeriod(int index) { return index; }
            };
        }
    };
    /**
     * Play, pause and seek on the dispatcher append to calls, and so does the consumer passed as
     * the second argument.
     */
    private final ImaDaiStreamPlayer streamPlayer = new ImaDaiStreamPlayer(new ArrayList<>(), calls::add, adsManager,
            playlist, playback, new PlayerActionsDispatcher() {
                public void play() { calls.add("play"); }
                public void pause() { calls.add("pause"); }
                public void seek(double position) { calls.add("seek " + position); }
                public void rewind() { }
                public void fastForward() { }
            });

    @Test
    public void reportsContentProgressWhilePlayingAndUserText() {
        adsManager.setPlayer(player);
        // Before any PLAY event the progress is not ready.
        assertSame(VideoProgressUpdate.VIDEO_TIME_NOT_READY, streamPlayer.getContentProgress());
        playback.dispatch(PlaybackEvent.PLAY, new PlayEvent(null));
        assertEquals(125_000, streamPlayer.getContentProgress().getCurrentTimeMs());

        // An HLS stream reports its position in the current period.
        streamPlayer.pendingRequestCallback = info -> calls.add("loaded " + info.getUrl());
        streamPlayer.loadUrl("https://example.com/live.m3u8", new ArrayList<>());
        VideoProgressUpdate progress = streamPlayer.getContentProgress();
        // For an HLS stream the position is taken within the current period: 125_000 − 5_000 =
        // 120_000 ms. The duration stays 600_000 ms.
        assertEquals(120_000, progress.getCurrentTimeMs());
        assertEquals(600_000, progress.getDurationMs());

        playlist.dispatch(PlaylistEventType.PLAYLIST_ITEM, new PlaylistItemEvent(null, 1, new PlaylistItem.Builder().build()));
        // A new playlist item resets the progress to not ready.
        assertSame(VideoProgressUpdate.VIDEO_TIME_NOT_READY, streamPlayer.getContentProgress());

        List<String> texts = new ArrayList<>();
        VideoStreamPlayer.VideoStreamPlayerCallback callback = texts::add;
        streamPlayer.addCallback(callback);
        streamPlayer.onMetadata(new Metadata(new TextInformationFrame("TXXX", null, Arrays.asList("google_ad")),
                new TextInformationFrame("TIT2", null, Arrays.asList("title")),
                new EventMessage("urn:google:dai", "", 0, 1, "emsg_text".getBytes(Charset.defaultCharset()))));
        // The TXXX frame's value and the DAI event message payload both reach the callback, and
        // the TIT2 frame does not.
        assertEquals(Arrays.asList("google_ad", "emsg_text"), texts);
        // Only one listener registration and one load happened, with no play, pause or seek.
        assertEquals(Arrays.asList("listener", "loaded https://example.com/live.m3u8"), calls);
    }

    @Test
    public void resumeRestartsTrackingOfTheAttachedSession() {
        List<String> analytics = new ArrayList<>();
        // The proxy records each method name and returns null, which is enough for the void calls
        // this test makes.
        AnalyticsController controller = (AnalyticsController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AnalyticsController.class}, (proxy, method, args) -> {
                    analytics.add(method.getName());
                    return null;
                });
        streamPlayer.attachSession(new PlaybackSession(controller));
        streamPlayer.pause();
        streamPlayer.resume();
        streamPlayer.seek(30);

        // Across attach, pause, resume and seek there are only two analytics calls: adding a sink
        // and starting tracking.
        assertEquals(Arrays.asList("addSessionSink", "startTracking"), analytics);
        // seek(30) reaches the dispatcher as "seek 30.0", and the trailing "seek" comes through
        // the consumer passed as the second constructor argument.
        assertEquals(Arrays.asList("pause", "play", "seek 30.0", "seek"), calls);
    }
}
