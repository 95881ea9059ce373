/*
 * Turns player events into the visibility and text LiveData that the playback controls observe:
 * play, pause, replay, rewind, forward, buffer, loading, idle, title, description, the cast menu,
 * and the lock and fullscreen flags. applyConfig resets those values, registers this object on the
 * setup, playback, playlist, seek, ad, fullscreen and cast buses, and stores the config that
 * several handlers later read, so it must run before events arrive. Private flags carry state
 * between handlers: hasError blocks taps and hides title text, restartPending makes the next tap
 * start playback, suppressed skips one idle overlay, and isLive and isDvr, derived from time
 * events, decide whether the seek buttons show. Every layer visibility change passes through
 * setUiLayerVisibility, which checks the controls container's initialization and the ad layer's
 * hide request.
 */
package com.jwplayer.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.cast.framework.CastSession;
import com.jwplayer.actions.PlayerActionsDispatcher;
import com.jwplayer.pub.api.UiState;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.AdBreakEndEvent;
import com.jwplayer.pub.api.events.AdBreakStartEvent;
import com.jwplayer.pub.api.events.BufferEvent;
import com.jwplayer.pub.api.events.CastEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.IdleEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistCompleteEvent;
import com.jwplayer.pub.api.events.PlaylistEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.events.SeekEvent;
import com.jwplayer.pub.api.events.SeekedEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.TimeEvent;
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents;
import com.jwplayer.pub.api.events.listeners.CastingEvents;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.ui.PlaybackVisibilityController;
import com.jwplayer.ui.UiStateStore;
import com.jwplayer.ui.ads.AdLayerState;
import com.jwplayer.ui.layers.LayerController;
import com.jwplayer.ui.captions.CaptionsViewModel;
import com.longtailvideo.jwplayer.cast.CastController;
import com.longtailvideo.jwplayer.core.PlayerCore;
import com.longtailvideo.jwplayer.core.providers.MediaProvider;
import com.longtailvideo.jwplayer.pip.PipController;
import eventbus.AdEventBus;
import eventbus.PlaybackEventBus;
import eventbus.CastEventBus;
import eventbus.FullscreenEventBus;
import eventbus.PlaylistEventBus;
import eventbus.SeekEventBus;
import eventbus.SetupEventBus;
import eventbus.ViewModelEventBus;
import app.events.AdEvent;
import app.events.CastEventType;
import app.events.FullscreenEventType;
import app.events.PlaybackEvent;
import app.events.PlaylistEventType;
import app.events.SeekEventType;
import app.events.SetupEvent;
import player.core.PlaybackCommands;

public final class PlayerControlsViewModel extends ControlsLayerViewModel implements AdvertisingEvents.OnAdBreakEndListener,
                                                                                          AdvertisingEvents.OnAdBreakStartListener,
                                                                                          CastingEvents.OnCastListener,
                                                                                          VideoPlayerEvents.OnBufferListener,
                                                                                          VideoPlayerEvents.OnErrorListener,
                                                                                          VideoPlayerEvents.OnFullscreenListener,
                                                                                          VideoPlayerEvents.OnIdleListener,
                                                                                          VideoPlayerEvents.OnPauseListener,
                                                                                          VideoPlayerEvents.OnPlayListener,
                                                                                          VideoPlayerEvents.OnPlaylistCompleteListener,
                                                                                          VideoPlayerEvents.OnPlaylistItemListener,
                                                                                          VideoPlayerEvents.OnPlaylistListener,
                                                                                          VideoPlayerEvents.OnReadyListener,
                                                                                          VideoPlayerEvents.OnSeekListener,
                                                                                          VideoPlayerEvents.OnSeekedListener,
                                                                                          VideoPlayerEvents.OnSetupErrorListener,
                                                                                          VideoPlayerEvents.OnTimeListener,
                                                                                          UiLayerCallbacks.UiLayerListener {
    public CaptionsViewModel captionsViewModel;
    private AdLayerState adLayerState;

    private PlayerConfig config;
    public PlayerCore playerCore;
    public PlaybackCommands playbackCommands;
    public PipController.PipEligibility pipController;
    private PlaybackEventBus playbackEventBus;
    private PlaylistEventBus playlistEventBus;
    private SeekEventBus seekEventBus;
    private SetupEventBus setupEventBus;
    private AdEventBus adEventBus;
    private ControlsContainerViewModelImpl controlsContainer;
    private FullscreenEventBus fullscreenEventBus;
    private CastEventBus castEventBus;

    // Set by error and setup-error events and cleared by idle and ready; while it is set, taps do
    // nothing and fullscreen events keep the title and description hidden.
    private boolean hasError = false;
    private boolean isLive = false;
    private boolean isDvr = false;
    // Set by markSuppressed or a cast event; the next idle event skips the idle overlay and then
    // clears this flag.
    private boolean suppressed;
    public int playlistIndex = 0;
    // Size of the last playlist received; replay shows on play or pause only when it is greater
    // than 1, so a 3-item playlist shows it and a 1-item playlist hides it.
    public int playlistSize = 0;
    // When true, the next screen tap starts playback instead of toggling the layer; it is set on
    // ready, on playlist completion and when the idle overlay shows, and cleared by play or by
    // that tap.
    private boolean restartPending = false;

    public MutableLiveData<Boolean> playButtonVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> pauseButtonVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> replayVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> rewindVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> forwordVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> bufferVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> fullscreenState = new MutableLiveData<>();
    public MutableLiveData<String> titleText = new MutableLiveData<>();

    public MutableLiveData<Boolean> titleVisible = new MutableLiveData<>();
    public MutableLiveData<String> descriptionText = new MutableLiveData<>();
    public MutableLiveData<Boolean> descriptionVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> castMenuVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> idleVisible = new MutableLiveData<>();
    // Copied from each fullscreen event and read by onPlay and onPlaylistComplete as the
    // fullscreen condition for showing the title and description.
    public MutableLiveData<Boolean> fullscreenAllowed = new MutableLiveData<>();
    public MutableLiveData<Boolean> controlsLocked = new MutableLiveData<>();
    public final PlayerActionsDispatcher playerActions;
    public boolean castingMenuDisplayed;
    // Starts as castingMenuDisplayed from the UI config and is the value onPlay publishes to
    // castMenuVisible.
    public boolean castMenuEnabled;

    // Only stores its collaborators; no listener is registered and no LiveData gets a value until
    // applyConfig runs.
    public PlayerControlsViewModel(LayerController layerController,
                                   AdLayerState adLayerState,
                                   PlayerCore playerCore,
                                   PlayerActionsDispatcher playerActions,
                                   PlaybackCommands playbackCommands,
                                   SetupEventBus setupEventBus,
                                   ViewModelEventBus viewModelEventBus,
                                   PlaybackEventBus playbackEventBus,
                                   PlaylistEventBus playlistEventBus,
                                   SeekEventBus seekEventBus,
                                   AdEventBus adEventBus,
                                   FullscreenEventBus fullscreenEventBus,
                                   CastEventBus castEventBus,
                                   PlaybackVisibilityController visibilityController,
                                   UiStateStore uiStateStore,
                                   ControlsContainerViewModelImpl controlsContainer,
                                   CaptionsViewModel captionsViewModel) {
        super(viewModelEventBus, uiStateStore, layerController, visibilityController);
        this.captionsViewModel = captionsViewModel;
        this.adLayerState = adLayerState;
        this.playerCore = playerCore;
        this.playerActions = playerActions;
        this.playbackCommands = playbackCommands;
        this.playbackEventBus = playbackEventBus;
        this.playlistEventBus = playlistEventBus;
        this.seekEventBus = seekEventBus;
        this.setupEventBus = setupEventBus;
        this.adEventBus = adEventBus;
        this.controlsContainer = controlsContainer;
        this.fullscreenEventBus = fullscreenEventBus;
        this.castEventBus = castEventBus;
        this.suppressed = false;
    }

    @Override
    public void applyConfig(PlayerConfig config) {
        super.applyConfig(config);
        this.config = config;

        playButtonVisible.setValue(false);
        pauseButtonVisible.setValue(false);
        replayVisible.setValue(false);

        rewindVisible.setValue(false);
        bufferVisible.setValue(false);
        forwordVisible.setValue(false);
        loadingVisible.setValue(false);

        fullscreenState.setValue(false);
        idleVisible.setValue(false);
        fullscreenAllowed.setValue(false);

        // Controls start locked; play, an accepted tap, playlist completion or an error reset
        // unlock them.
        controlsLocked.setValue(true);

        setupEventBus.addListener(SetupEvent.READY, this);
        setupEventBus.addListener(SetupEvent.SETUP_ERROR, this);

        playbackEventBus.addListener(PlaybackEvent.ERROR, this);
        playbackEventBus.addListener(PlaybackEvent.PLAY, this);
        playbackEventBus.addListener(PlaybackEvent.PAUSE, this);
        playbackEventBus.addListener(PlaybackEvent.IDLE, this);
        playbackEventBus.addListener(PlaybackEvent.BUFFER, this);

        playlistEventBus.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        playlistEventBus.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEventBus.addListener(PlaylistEventType.PLAYLIST, this);

        seekEventBus.addListener(SeekEventType.SEEKED, this);
        seekEventBus.addListener(SeekEventType.SEEK, this);
        seekEventBus.addListener(SeekEventType.TIME, this);

        adEventBus.addListener(AdEvent.AD_BREAK_START, this);
        adEventBus.addListener(AdEvent.AD_BREAK_END, this);

        fullscreenEventBus.addListener(FullscreenEventType.FULLSCREEN, this);

        castEventBus.addListener(CastEventType.CAST, this);

        // Runs after all registrations and goes through the filtering override below, so the layer
        // can still stay hidden while PLAYING if the controls container is not yet initialized.
        setUiLayerVisibility(true);

        // Title and description text start empty and are filled by the next playlist item; their
        // visibility starts from the config flags.
        titleText.setValue("");
        descriptionText.setValue("");
        titleVisible.setValue(config.getDisplayTitle());
        descriptionVisible.setValue(config.getDisplayDescription());
        suppressed = false;
        castingMenuDisplayed = config.getUiConfig().isCastingMenuDisplayed();
        castMenuEnabled = castingMenuDisplayed;
    }

    // Shows the layer only when the request is true, the frame may show and the ad layer has not
    // asked to hide. The frame may show in any state except PLAYING, where it waits for the
    // controls container to be initialized. A pending ad hide request is consumed after one call,
    // so it blocks only that call. Example: PLAYING, container initialized, hide requested and
    // visible true gives false and clears the request; the next call with true shows the layer.
    @Override
    public void setUiLayerVisibility(Boolean visible) {
        boolean showingFrame = false;
        UiState frameType = getUiState().getValue();

        if (frameType == UiState.PLAYING) {
            showingFrame = controlsContainer.getIsInitialized();
        } else {
            showingFrame = true;
        }

        super.setUiLayerVisibility(visible && showingFrame && !adLayerState.isHideRequested());

        if (adLayerState.isHideRequested()) {
            adLayerState.setHideRequested(false);
        }
    }

    // While loading, playing or paused, locking hides the layer and unlocking shows it, subject to
    // the same filtering; in other states only the lock flag changes.
    @Override
    public void setControlsLocked(boolean locked) {
        super.setControlsLocked(locked);
        UiState frameType = getUiState().getValue();
        if (frameType == UiState.LOADING || frameType == UiState.PLAYING || frameType == UiState.PAUSED) {
            setUiLayerVisibility(!locked);
        }
    }

    // Removes the listeners that applyConfig added on the setup, playback, playlist, seek, ad,
    // fullscreen and cast buses, and drops config.
    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        setupEventBus.removeListener(SetupEvent.SETUP_ERROR, this);
        setupEventBus.removeListener(SetupEvent.READY, this);

        playbackEventBus.removeListener(PlaybackEvent.PLAY, this);
        playbackEventBus.removeListener(PlaybackEvent.PAUSE, this);
        playbackEventBus.removeListener(PlaybackEvent.ERROR, this);
        playbackEventBus.removeListener(PlaybackEvent.IDLE, this);
        playbackEventBus.removeListener(PlaybackEvent.BUFFER, this);

        playlistEventBus.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        playlistEventBus.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEventBus.removeListener(PlaylistEventType.PLAYLIST, this);

        seekEventBus.removeListener(SeekEventType.SEEK, this);
        seekEventBus.removeListener(SeekEventType.SEEKED, this);
        seekEventBus.removeListener(SeekEventType.TIME, this);

        adEventBus.removeListener(AdEvent.AD_BREAK_START, this);
        adEventBus.removeListener(AdEvent.AD_BREAK_END, this);

        fullscreenEventBus.removeListener(FullscreenEventType.FULLSCREEN, this);

        castEventBus.removeListener(CastEventType.CAST, this);

        config = null;
    }

    @Override
    public void release() {
        super.release();
        playerCore = null;
        playbackCommands = null;
        playbackEventBus = null;
        playlistEventBus = null;
        seekEventBus = null;
        setupEventBus = null;
        adEventBus = null;
        fullscreenEventBus = null;
        captionsViewModel = null;
        adLayerState = null;
    }

    // Starts playback and reports a user interaction to the base class.
    public void onPlayClick() {
        playerActions.play();
        onUserInteraction();
    }

    public void onScreenTap() {
        if (hasError) {
            return;
        }

        // Taps are ignored while the overlay state reports an open overlay or menu
        if (overlayState.overlayVisible || overlayState.menuVisible) {
            return;
        }

        // Any accepted tap unlocks the controls, including the lock set by the idle overlay.
        controlsLocked.setValue(false);

        // After ready, playlist completion or the idle overlay, the tap resumes playback instead
        // of toggling the controls.
        if (restartPending) {
            restartPending = false;
            playerActions.play();
            onUserInteraction();
        } else {
            boolean setVisibility = false;

            // While loading, a tap always shows the layer; otherwise it flips the current
            // visibility, so visible true becomes false. Only a tap that shows the layer counts as
            // a user interaction.
            if (getUiState().getValue() == UiState.LOADING) {
                setVisibility = true;
            } else {
                setVisibility = !isUiLayerVisible().getValue();
            }

            setUiLayerVisibility(setVisibility);

            if (setVisibility) {
                onUserInteraction();
            }
        }
    }

    // Clears the ad flag and reuses onPlay with a null event to restore the playing controls;
    // onPlay does not read its argument.
    @Override
    public void onAdBreakEnd(AdBreakEndEvent adBreakEndEvent) {
        adBreakActive = false;
        onPlay(null);
    }

    // Hides the controls before marking the ad break active.
    @Override
    public void onAdBreakStart(AdBreakStartEvent adBreakStartEvent) {
        setUiLayerVisibility(false);
        adBreakActive = true;
    }

    // Shows the loading indicator in place of the play and pause buttons.
    @Override
    public void onBuffer(BufferEvent bufferEvent) {
        setUiLayerVisibility(true);

        bufferVisible.setValue(false);
        playButtonVisible.setValue(false);
        pauseButtonVisible.setValue(false);
        loadingVisible.setValue(true);
    }

    // Casting starts in a loading look with no seek, replay, play or pause buttons, and sets
    // suppressed so the idle event that follows does not show the idle overlay.
    @Override
    public void onCast(CastEvent castEvent) {
        setUiLayerVisibility(true);

        replayVisible.setValue(false);

        rewindVisible.setValue(false);
        forwordVisible.setValue(false);

        bufferVisible.setValue(false);
        playButtonVisible.setValue(false);
        pauseButtonVisible.setValue(false);
        loadingVisible.setValue(true);
        suppressed = true;
    }

    // This handler and onSetupError both set hasError and share resetControlState; idle or ready
    // clears the flag again.
    @Override
    public void onError(ErrorEvent errorEvent) {
        hasError = true;
        resetControlState();
    }

    // Title and description show only in fullscreen, when the config enables them and no error is
    // set; config is read here, so applyConfig must have run first.
    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
        fullscreenAllowed.setValue(fullscreenEvent.getFullscreen());

        fullscreenState.setValue(fullscreenEvent.getFullscreen());

        boolean result = (config.getDisplayTitle() && fullscreenEvent.getFullscreen()
                           && !hasError);
        titleVisible.setValue(result);

        result = (config.getDisplayDescription() && fullscreenEvent.getFullscreen()
                   && !hasError);
        descriptionVisible.setValue(result);
    }

    // An idle event clears any error and shows the layer.
    @Override
    public void onIdle(IdleEvent idleEvent) {
        hasError = false;
        setUiLayerVisibility(true);

        // The idle overlay locks the controls and arms restartPending so the next tap plays. It
        // appears only once the container is initialized, when no restart is already pending, when
        // suppressed is false and when the core does not disable it.
        if (controlsContainer.getIsInitialized() && !restartPending && !suppressed && !playerCore.idleOverlayDisabled) {
            controlsLocked.setValue(true);
            idleVisible.setValue(true);
            restartPending = true;
        }
        // Suppression covers a single idle event and is cleared whether or not the overlay was
        // shown.
        suppressed = false;
    }

    @Override
    public void onPause(PauseEvent pauseEvent) {
        setUiLayerVisibility(true);
        playButtonVisible.setValue(true);

        pauseButtonVisible.setValue(false);
        loadingVisible.setValue(false);
        bufferVisible.setValue(false);
        replayVisible.setValue(playlistSize > 1);

        // Seek buttons are left untouched for live streams, keeping the hidden state that onTime
        // set.
        if(!isLive){
          rewindVisible.setValue(true);
          forwordVisible.setValue(true);
        }
    }

    // Entering play clears restartPending and unlocks the controls before swapping the play button
    // for the pause button.
    @Override
    public void onPlay(PlayEvent playEvent) {
        restartPending = false;
        controlsLocked.setValue(false);
        setUiLayerVisibility(true);
        playButtonVisible.setValue(false);
        pauseButtonVisible.setValue(true);

        if(!isLive){
          rewindVisible.setValue(true);
          forwordVisible.setValue(true);
        }

        loadingVisible.setValue(false);
        bufferVisible.setValue(false);
        replayVisible.setValue(playlistSize > 1);
        // Title and description need the config flag, fullscreenAllowed true (null counts as
        // false) and a current media provider that does not hide metadata; the object from
        // mediaProviders.current() is cast to MediaProvider.
        titleVisible.setValue((config.getDisplayTitle()
                               && fullscreenAllowed.getValue() != null
                               && fullscreenAllowed.getValue()
                               && !((MediaProvider) playerCore.mediaProviders.current()).hidesMetadata()));
        descriptionVisible.setValue((config.getDisplayDescription()
                                     && fullscreenAllowed.getValue() != null
                                     && fullscreenAllowed.getValue()
                                     && !((MediaProvider) playerCore.mediaProviders.current()).hidesMetadata()));

        // The cast menu shows on play only when the UI config enables it; ready and errors hide
        // it.
        castMenuVisible.setValue(castMenuEnabled);
    }

    @Override
    public void onPlaylist(PlaylistEvent playlistEvent) {
        playlistSize = playlistEvent.getPlaylist().size();
    }

    // At the end of a playlist the next tap restarts playback, the seek, replay, play and pause
    // buttons are hidden, and the controls are unlocked.
    @Override
    public void onPlaylistComplete(PlaylistCompleteEvent playlistCompleteEvent) {
        restartPending = true;

        setUiLayerVisibility(true);

        bufferVisible.setValue(true);
        playButtonVisible.setValue(false);
        pauseButtonVisible.setValue(false);

        replayVisible.setValue(false);

        rewindVisible.setValue(false);
        forwordVisible.setValue(false);

        loadingVisible.setValue(false);

        titleVisible.setValue(
            (config.getDisplayTitle() && fullscreenAllowed.getValue() != null && fullscreenAllowed.getValue()));
        descriptionVisible.setValue(
            (config.getDisplayDescription() && fullscreenAllowed.getValue() != null && fullscreenAllowed.getValue()));
        controlsLocked.setValue(false);
    }

    // A missing title or description becomes an empty string, so observers never receive null; the
    // handler also records the item index and clears adBreakActive for the new item.
    @Override
    public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        String title = playlistItemEvent.getPlaylistItem().getTitle();
        if (title == null) {
            title = "";
        }
        String desc = playlistItemEvent.getPlaylistItem().getDescription();
        if (desc == null) {
            desc = "";
        }
        titleText.setValue(title);
        descriptionText.setValue(desc);
        playlistIndex = playlistItemEvent.getIndex();
        adBreakActive = false;
    }

    // Ready clears the error and ad state and sets restartPending, so the first tap starts
    // playback; only the play button is visible.
    @Override
    public void onReady(ReadyEvent readyEvent) {
        hasError = false;
        adBreakActive = false;
        restartPending = true;
        setUiLayerVisibility(true);
        playButtonVisible.setValue(true);
        pauseButtonVisible.setValue(false);
        bufferVisible.setValue(false);
        loadingVisible.setValue(false);
        replayVisible.setValue(false);

        rewindVisible.setValue(false);
        forwordVisible.setValue(false);

        titleVisible.setValue(false);
        descriptionVisible.setValue(false);
        castMenuVisible.setValue(false);
    }

    // Seeking hides the controls and onSeeked shows them again, except while a cast session is
    // connected, when both leave visibility alone.
    @Override
    public void onSeek(SeekEvent seekEvent) {
        CastController castController = playerCore.castController;
        if (castController != null) {
            CastSession castSession = castController.castHelper.castContext.getSessionManager()
                   .getCurrentCastSession();
            if (castSession != null && !castSession.isDisconnected()) {
                return;
            }
        }
        setUiLayerVisibility(false);
    }

    @Override
    public void onSeeked(SeekedEvent seekedEvent) {
        CastController castController = playerCore.castController;
        if (castController != null) {
            CastSession castSession = castController.castHelper.castContext.getSessionManager()
                   .getCurrentCastSession();
            if (castSession != null && !castSession.isDisconnected()) {
                return;
            }
        }
        setUiLayerVisibility(true);
    }

    @Override
    public void onSetupError(SetupErrorEvent setupErrorEvent) {
        hasError = true;
        resetControlState();
    }

    // Classifies the stream from the reported duration: exactly -1.0 sets isLive and hides rewind
    // and forward, below -1.0 sets isDvr and shows them, and any other value clears both flags.
    // The early return skips events that repeat the current live or DVR state. Example: duration
    // -30 with isDvr false sets isDvr, shows the buttons and clears isLive; a later -30 returns at
    // once; duration 120 clears both flags without touching the buttons.
    @Override
    public void onTime(TimeEvent timeEvent) {
        if ((timeEvent.getDuration() == -1.0 && isLive) || (timeEvent.getDuration() < -1.0 && isDvr)) {
            return;
        }

        if (timeEvent.getDuration() < -1.0) {
            isDvr = true;
            rewindVisible.setValue(true);
            forwordVisible.setValue(true);
        } else {
            isDvr = false;
        }

        if (timeEvent.getDuration() == -1.0) {
            isLive = true;
            rewindVisible.setValue(false);
            forwordVisible.setValue(false);
        } else {
            isLive = false;
        }
    }


    // Shared by error and setup-error handling: shows the layer with every control button and the
    // cast menu hidden and the controls unlocked.
    private void resetControlState() {
        setUiLayerVisibility(true);
        replayVisible.setValue(false);

        rewindVisible.setValue(false);
        forwordVisible.setValue(false);

        bufferVisible.setValue(false);
        loadingVisible.setValue(false);
        playButtonVisible.setValue(false);
        pauseButtonVisible.setValue(false);
        castMenuVisible.setValue(false);
        controlsLocked.setValue(false);
    }

    // Makes the next idle event skip the idle overlay.
    @Override
    public void markSuppressed() {
        suppressed = true;
    }
}
