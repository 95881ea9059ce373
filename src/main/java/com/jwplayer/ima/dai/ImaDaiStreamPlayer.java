/*
 * Bridges the IMA DAI stream interface to the player: IMA pulls progress through
 * getContentProgress and drives playback through pause, resume and seek, which go to the player
 * action dispatcher. Metadata from the player is turned into user text for every registered stream
 * callback. A stream request is completed by loadUrl, which answers the pending request callback
 * once and records the stream type. That type and a playing flag, set by play events and cleared
 * by playlist item events, decide what progress is reported. Ad break and period events are only
 * logged.
 */
package com.jwplayer.ima.dai;

import android.net.Uri;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;
import com.jwplayer.actions.PlayerActionsDispatcher;
import com.jwplayer.player.ads.AdsManager;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import eventbus.EventDispatcher;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import app.events.PlaybackEvent;
import app.events.PlaylistEventType;

import java.util.HashMap;
import java.util.List;

import listeners.SessionSink;

import session.PlaybackSession;

import streams.StreamTypes;

import player.core.AnalyticsController;
import player.core.PlayerFacade;

public final class ImaDaiStreamPlayer implements VideoStreamPlayer, Player.Listener, AdsManager.Listener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPlaylistItemListener, SessionSink {
    /**
     * Registered with in the constructor so this object gets the ad break and ad period callbacks
     * below.
     */
    final AdsManager adsManager;
    /**
     * Optional sink for debug text; every use checks it for null first.
     */
    private ImaDaiAdapter.Logger logger;
    /**
     * Held by reference, not copied: addCallback and removeCallback change this same list, and
     * onMetadata walks it.
     */
    private List<VideoStreamPlayerCallback> callbacks;
    /**
     * Scratch period that getPeriod fills on each progress query, so no Period is allocated per
     * call.
     */
    private Timeline.Period period = new Timeline.Period();
    /**
     * Set by setPlayer; until then getContentProgress reports that time is not ready.
     */
    PlayerFacade playerAdapter;
    /**
     * A stream request waiting for its URL; loadUrl answers it once and then clears it.
     */
    ImaDaiAdapter.StreamCallback pendingRequestCallback;
    /**
     * Starts at 3 and is replaced with the type inferred from the URL in loadUrl; only the value 2
     * changes how progress is reported.
     */
    private int streamType = 3;
    /**
     * True between a play event and the next playlist item event; while false, IMA gets no content
     * progress.
     */
    private boolean playing = false;
    private final PlayerActionsDispatcher playerControls;
    AnalyticsController sessionController;

    /**
     * Subscribes to ad manager, playlist item and play events here, so callbacks can arrive as
     * soon as construction ends.
     */
    public ImaDaiStreamPlayer(List<VideoStreamPlayerCallback> callbacks, ImaDaiAdapter.Logger logger, AdsManager adsManager, EventDispatcher playlistEvents, EventDispatcher playerEvents, PlayerActionsDispatcher playerControls) {
        this.callbacks = callbacks;
        this.adsManager = adsManager;
        this.playerControls = playerControls;
        this.logger = logger;
        adsManager.addListener(this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playerEvents.addListener(PlaybackEvent.PLAY, this);
    }

    @Override
    public final void setPlayer(PlayerFacade playerAdapter) {
        playerAdapter.addListener(this);
        this.playerAdapter = playerAdapter;
    }

    @Override
    public final void addCallback(VideoStreamPlayerCallback callback) {
        this.callbacks.add(callback);
    }

    @Override
    public final VideoProgressUpdate getContentProgress() {
        // Returns the not-ready marker before any player is set and between a playlist item change
        // and the next play event.
        if (this.playerAdapter == null || !this.playing) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        long currentPosition = this.playerAdapter.getCurrentPosition();
        // For stream type 2 the position is made relative to the current period instead of the
        // whole window.
        if (this.streamType == 2) {
            currentPosition = this.playerAdapter.getCurrentPosition();
            Timeline timeline = this.playerAdapter.getTimeline();
            if (!timeline.isEmpty()) {
                // report the position relative to the current period
                currentPosition -= timeline.getPeriod(this.playerAdapter.getCurrentPeriodIndex(), this.period).getPositionInWindowMs();
            }
        }
        // Duration comes from the player as is; only the position is adjusted.
        return new VideoProgressUpdate(currentPosition, this.playerAdapter.getDuration());
    }

    @Override
    public final void loadUrl(String url, List<HashMap<String, String>> list) {
        // With no request pending the call does nothing, so only the first URL after a request
        // completes it.
        if (this.pendingRequestCallback != null) {
            // The type comes from the URL alone, for example its path, and later decides how
            // getContentProgress reports position.
            this.streamType = StreamTypes.toStreamType(StreamTypes.inferType(Uri.parse(url)));
            this.pendingRequestCallback.onStreamLoaded(new StreamInfo(url, true));
            // Cleared after answering so a later loadUrl cannot complete the same request twice.
            this.pendingRequestCallback = null;
        }
    }

    @Override
    public final void onAdBreakEnded() {
        ImaDaiAdapter.Logger logger = this.logger;
        if (logger != null) {
            logger.log("Ad Break Ended\n");
        }
    }

    @Override
    public final void onAdBreakStarted() {
        ImaDaiAdapter.Logger logger = this.logger;
        if (logger != null) {
            logger.log("Ad Break Started\n");
        }
    }

    @Override
    public final void onAdPeriodEnded() {
        ImaDaiAdapter.Logger logger = this.logger;
        if (logger != null) {
            logger.log("Ad Period Ended\n");
        }
    }

    @Override
    public final void onAdPeriodStarted() {
        ImaDaiAdapter.Logger logger = this.logger;
        if (logger != null) {
            logger.log("Ad Period Started\n");
        }
    }

    /**
     * Passes straight to the Player.Listener default; the other overrides that only call super do
     * the same and add no behavior.
     */
    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    @SuppressFBWarnings(value = {"DM_DEFAULT_ENCODING"}, justification = "Code is copied directly from Google's example implementation")
    public final void onMetadata(Metadata metadata) {
        // Walks every entry; an entry of any other kind is skipped, and each matching entry is
        // sent to all callbacks.
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            if (entry instanceof TextInformationFrame) {
                TextInformationFrame textInformationFrame = (TextInformationFrame) entry;
                // Only ID3 user-defined text frames, id TXXX, are forwarded; other text frames are
                // ignored.
                if ("TXXX".equals(textInformationFrame.id)) {
                    for (VideoStreamPlayerCallback callback : this.callbacks) {
                        callback.onUserTextReceived(textInformationFrame.value);
                    }
                }
            } else if (entry instanceof EventMessage) {
                // The event message payload is decoded with the platform default charset, as the
                // annotation above notes.
                String messageText = new String(((EventMessage) entry).messageData);
                for (VideoStreamPlayerCallback callback : this.callbacks) {
                    callback.onUserTextReceived(messageText);
                }
            }
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onPlayerError(com.google.android.exoplayer2.PlaybackException exoPlaybackException) {
        Player.Listener.super.onPlayerError(exoPlaybackException);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, state);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(enabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(enabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public final void pause() {
        // Goes through the player action dispatcher rather than the player adapter.
        this.playerControls.pause();
    }

    @Override
    public final void removeCallback(VideoStreamPlayerCallback callback) {
        this.callbacks.remove(callback);
    }

    @Override
    public final void resume() {
        // Analytics tracking restarts only when a session has been attached; before that only
        // playback resumes.
        this.playerControls.play();
        AnalyticsController analyticsController = this.sessionController;
        if (analyticsController != null) {
            analyticsController.startTracking();
        }
    }

    @Override
    public final void seek(long position) {
        // Position is passed through unchanged and a short log line follows when a logger is set.
        this.playerControls.seek(position);
        ImaDaiAdapter.Logger logger = this.logger;
        if (logger != null) {
            logger.log("seek");
        }
    }

    @Override
    public final void attachSession(PlaybackSession session) {
        // The returned controller is used on the next line at once, so the session must supply
        // one.
        this.sessionController = session.getAnalyticsController();
        // Registers this object as a sink of the session's analytics, and the same controller is
        // restarted by resume.
        this.sessionController.addSessionSink(this);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final int getVolume() {
        // Reports a fixed volume of 100 whatever the player's real volume is.
        return 100;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        // A new playlist item stops progress reporting until playback starts again.
        this.playing = false;
    }

    @Override
    public final void onPlay(PlayEvent playEvent) {
        this.playing = true;
    }
}
