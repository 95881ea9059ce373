/**
 * Stands in for the JW Player SDK public API (the SDK is not served): player event listeners.
 */
package com.jwplayer.pub.api.events.listeners;

import com.jwplayer.pub.api.events.BufferEvent;
import com.jwplayer.pub.api.events.CompleteEvent;
import com.jwplayer.pub.api.events.BufferChangeEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.ExternalMetadataEvent;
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

public interface VideoPlayerEvents {
    /**
     * In this stub this interface and every other empty listener in this file declare no callback.
     * In the JW Player SDK each such listener declares its own event method.
     */
    interface OnAudioTrackChangedListener {}
    interface OnAudioTracksListener {}
    interface OnBufferChangeListener { void onBufferChange(BufferChangeEvent event); }
    interface OnBufferListener { void onBuffer(BufferEvent event); }
    interface OnCaptionsChangedListener {}
    interface OnCaptionsListListener {}
    interface OnCompleteListener { void onComplete(CompleteEvent event); }
    interface OnControlBarVisibilityListener {}
    interface OnControlsListener {}
    interface OnDisplayClickListener {}
    interface OnErrorListener { void onError(ErrorEvent event); }
    interface OnExternalMetadataListener { void onMeta(ExternalMetadataEvent event); }
    interface OnFirstFrameListener {}
    interface OnFullscreenListener { void onFullscreen(FullscreenEvent event); }
    interface OnIdleListener { void onIdle(IdleEvent event); }
    interface OnLevelsChangedListener {}
    interface OnLevelsListener {}
    interface OnMetaDataCueParsedListener {}
    interface OnMetaListener {}
    interface OnMuteListener {}
    interface OnPauseListener { void onPause(PauseEvent event); }
    interface OnPlayListener { void onPlay(PlayEvent event); }
    interface OnPlaybackRateChangedListener {}
    interface OnPlaylistCompleteListener { void onPlaylistComplete(PlaylistCompleteEvent event); }
    interface OnPlaylistItemListener { void onPlaylistItem(PlaylistItemEvent event); }
    interface OnPlaylistListener { void onPlaylist(PlaylistEvent event); }
    interface OnReadyListener { void onReady(ReadyEvent event); }
    interface OnSeekListener { void onSeek(SeekEvent event); }
    interface OnSeekedListener { void onSeeked(SeekedEvent event); }
    interface OnSetupErrorListener { void onSetupError(SetupErrorEvent event); }
    interface OnTimeListener { void onTime(TimeEvent event); }
    interface OnViewableListener {}
    interface OnVisualQualityListener {}
    interface OnVolumeListener {}
    interface OnWarningListener {}
}
