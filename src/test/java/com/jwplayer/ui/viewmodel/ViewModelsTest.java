/*
 * Builds the controls view models on event buses that share one main-looper handler, and checks
 * how they react to dispatched events. Player commands go to a stub PlayerActionsDispatcher.
 * Scripts sent through the web view holder go into the same commands list, so a test can assert
 * the exact order of actions. setUp wires a PlaybackVisibilityController, a
 * ControlsContainerViewModelImpl and a PlayerControlsViewModel together, and applies to both
 * models one config that turns on the casting menu. The tests cover the play, pause, replay and
 * idle states with ad breaks, the chapter menu's pause-seek-play sequence, and the loss of cast
 * listening after release.
 */
package com.jwplayer.ui.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleOwner;

import com.jwplayer.actions.PlayerActionsDispatcher;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.UiConfig;
import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.CastEvent;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistCompleteEvent;
import com.jwplayer.pub.api.events.PlaylistEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.media.ads.AdClient;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;
import com.jwplayer.pub.ui.models.VttCue;
import com.jwplayer.ui.PlaybackVisibilityController;
import com.jwplayer.ui.UiStateStore;
import com.jwplayer.ui.ads.AdLayerState;
import com.jwplayer.ui.captions.CaptionsViewModel;
import com.jwplayer.ui.chapters.data.ChapterRepository;
import com.jwplayer.ui.layers.LayerController;
import com.jwplayer.thumbnails.ThumbnailProvider;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.providers.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.events.AdEvent;
import app.events.CastEventType;
import app.events.PlaybackEvent;
import app.events.PlaylistEventType;
import app.events.SetupEvent;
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
public class ViewModelsTest {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SetupEventBus setup = new SetupEventBus(handler);
    private final ViewModelEventBus viewModelEvents = new ViewModelEventBus(handler);
    private final PlaybackEventBus playback = new PlaybackEventBus(handler);
    private final PlaylistEventBus playlist = new PlaylistEventBus(handler);
    private final AdEventBus ads = new AdEventBus(handler);
    private final FullscreenEventBus fullscreen = new FullscreenEventBus(handler);
    private final CastEventBus cast = new CastEventBus(handler);
    /**
     * A shared log of dispatcher calls and injected scripts; seek logs Java's double text for the
     * position, so 42.5 is logged as "seek 42.5".
     */
    private final List<String> commands = new ArrayList<>();
    private final PlayerActionsDispatcher actions = new PlayerActionsDispatcher() {
        public void play() { commands.add("play"); }
        public void pause() { commands.add("pause"); }
        public void seek(double position) { commands.add("seek " + position); }
        public void rewind() { commands.add("rewind"); }
        public void fastForward() { commands.add("fastForward"); }
    };
    /**
     * castingMenuDisplayed(true) is the setting under which castMenuVisible becomes true after
     * PLAY.
     */
    private final PlayerConfig config = new PlayerConfig.Builder()
            .uiConfig(new UiConfig.Builder().castingMenuDisplayed(true).build()).build();
    private ControlsContainerViewModelImpl container;
    private PlayerControlsViewModel controls;

    @Before
    public void setUp() {
        // The owner returns null and is used only to build the registry, which this class never
        // moves to another state.
        LifecycleOwner owner = () -> null;
        PlaybackVisibilityController autoHide = new PlaybackVisibilityController(LifecycleRegistry.createUnsafe(owner),
                handler, playback, playlist, ads, cast, (AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE));
        container = new ControlsContainerViewModelImpl(viewModelEvents,
                new WebViewHolder((script, wrap, queue) -> commands.add(script)), playlist, ads);
        PlayerCore core = new PlayerCore();
        // Each request for media providers gets a new MediaProvider built with null and false.
        core.mediaProviders = () -> new MediaProvider(null, false);
        controls = new PlayerControlsViewModel(new LayerController(), new AdLayerState(), core, actions, null, setup,
                viewModelEvents, playback, playlist, new SeekEventBus(handler), ads, fullscreen, cast, autoHide,
                new UiStateStore(), container, new CaptionsViewModel());
        container.applyConfig(config);
        controls.applyConfig(config);
    }

    @Test
    public void controlsFollowPlayerEventsAndAdBreaks() {
        // READY before any play shows the play button and hides the pause button.
        setup.dispatch(SetupEvent.READY, new ReadyEvent(null));
        assertEquals(true, controls.playButtonVisible.getValue());
        assertEquals(false, controls.pauseButtonVisible.getValue());

        playback.dispatch(PlaybackEvent.PLAY, new PlayEvent(null));
        assertEquals(false, controls.playButtonVisible.getValue());
        assertEquals(true, controls.pauseButtonVisible.getValue());
        // After PLAY the UI layer is visible, and the cast menu shows because of the config.
        assertEquals(true, controls.isUiLayerVisible().getValue());
        assertEquals(true, controls.castMenuVisible.getValue());

        PlaylistItem item = new PlaylistItem.Builder().title("one").build();
        // A two-entry playlist (the same item twice) is sent before PAUSE; after the pause, the
        // replay control is visible.
        playlist.dispatch(PlaylistEventType.PLAYLIST, new PlaylistEvent(null, Arrays.asList(item, item)));
        playback.dispatch(PlaybackEvent.PAUSE, new PauseEvent(null));
        assertEquals(true, controls.playButtonVisible.getValue());
        assertEquals(false, controls.pauseButtonVisible.getValue());
        assertEquals(true, controls.replayVisible.getValue());

        // After the playlist completes, the first IDLE leaves the idle view hidden, and a tap
        // sends exactly one "play".
        playlist.dispatch(PlaylistEventType.PLAYLIST_COMPLETE, new PlaylistCompleteEvent(null));
        playback.dispatch(PlaybackEvent.IDLE, new IdleEvent(null));
        assertEquals(false, controls.idleVisible.getValue());
        controls.onScreenTap();
        assertEquals(Arrays.asList("play"), commands);
        playback.dispatch(PlaybackEvent.IDLE, new IdleEvent(null));
        // A second IDLE shows the idle view and locks the controls.
        assertEquals(true, controls.idleVisible.getValue());
        assertEquals(true, controls.controlsLocked.getValue());

        // During the break the container reports that an ad is playing and the controls layer
        // hides; after the break ends, the pause button is visible again.
        ads.dispatch(AdEvent.AD_BREAK_START, new AdBreakStartEvent(null, AdClient.IMA));
        assertTrue(container.isAdPlaying().getValue());
        assertFalse(controls.isUiLayerVisible().getValue());
        ads.dispatch(AdEvent.AD_BREAK_END, new AdBreakEndEvent(null, AdClient.IMA));
        assertFalse(container.isAdPlaying().getValue());
        assertEquals(true, controls.pauseButtonVisible.getValue());

        container.dispatchDisplayClick();
        // The display click reaches the web view as this exact script, the newest entry in the
        // log.
        assertEquals("playerInstance.trigger('displayClick', {});", commands.get(commands.size() - 1));
    }

    @Test
    public void chapterMenuPausesSeeksToTheChosenCueAndResumes() {
        // Given the same view-model bus and the same dispatcher, so its commands land in the
        // shared log.
        ChapterMenuViewModel chapters = new ChapterMenuViewModel(viewModelEvents, fullscreen, new ChapterRepository(),
                new ThumbnailProvider(RuntimeEnvironment.getApplication(), playlist), actions);
        chapters.applyConfig(config);

        // Opening the menu makes both the layer and the chapter title visible.
        chapters.showChapterMenu();
        assertEquals(true, chapters.isUiLayerVisible().getValue());
        assertEquals(true, chapters.isChapterTitleVisible().getValue());
        // Picking this cue logs pause, then a seek to 42.5, then play, in that order; closing the
        // menu hides the layer.
        chapters.seekToChapter(new VttCue(42.5, 60, "Second"));
        chapters.hideChapterMenu();

        assertEquals(false, chapters.isUiLayerVisible().getValue());
        assertEquals(Arrays.asList("pause", "seek 42.5", "play"), commands);
    }

    @Test
    public void aReleasedControlsModelIgnoresLaterCastEvents() {
        // Released before the dispatch; afterwards the bus holds no CAST listener for this model.
        controls.release();

        cast.dispatch(CastEventType.CAST, new CastEvent(null, true));

        assertFalse(cast.hasListener(CastEventType.CAST, controls));
    }
}
