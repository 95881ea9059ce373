/*
 * Passes each PlayerFacade call straight to the wrapped ExoPlayer, with a few changes: reset stops
 * playback and clears the media items, and getTrackList collects the track formats of the matching
 * type, where any selection type other than 0 counts as audio. moveMediaItem writes a chosen index
 * into a two-slot array, and getNextWindowIndex reads it back, giving -1 until something is set.
 */
package com.longtailvideo.jwplayer.player;

import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import player.core.PlayerFacade;
import player.core.PlayerListenerRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the player calls on an ExoPlayer.
 * Track lists and selections are per track type, 0 for video and 1 for audio.
 */
public class ExoPlayerFacade implements PlayerFacade {
    public final ExoPlayer exoPlayer;
    private final int[] selectedTracks = {-1, -1};

    public ExoPlayerFacade(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    /** Calls back with the payload on the main thread when playback reaches the position. */
    public <T> PlayerMessage scheduleMessage(int positionMs, T payload, MessageCallback<T> callback) {
        PlayerMessage message = exoPlayer.createMessage((type, data) -> callback.onMessage(payload));
        return message.setPosition(positionMs).setPayload(payload).setLooper(Looper.getMainLooper())
                .setDeleteAfterDelivery(false).send();
    }

    public interface MessageCallback<T> {
        void onMessage(T payload);
    }

    @Override
    public PlayerListenerRegistry getAnalytics() {
        return null;
    }

    @Override
    public void setVideoSurface(Surface surface) {
        exoPlayer.setVideoSurface(surface);
    }

    @Override
    public void prepare() {
        exoPlayer.prepare();
    }

    @Override
    public void reset() {
        exoPlayer.stop();
        exoPlayer.clearMediaItems();
    }

    @Override
    public void release() {
        exoPlayer.release();
    }

    @Override
    public void play() {
        exoPlayer.play();
    }

    @Override
    public void pause() {
        exoPlayer.pause();
    }

    @Override
    public void seekTo(long positionMs) {
        exoPlayer.seekTo(positionMs);
    }

    @Override
    public void setVolume(float volume) {
        exoPlayer.setVolume(volume);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        exoPlayer.setPlaybackSpeed(speed);
    }

    @Override
    public int getRepeatMode() {
        return exoPlayer.getRepeatMode();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    @Override
    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    @Override
    public boolean isLoading() {
        return exoPlayer.isLoading();
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return exoPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return exoPlayer.getBufferedPercentage();
    }

    @Override
    public int getCurrentWindowIndex() {
        return exoPlayer.getCurrentMediaItemIndex();
    }

    @Override
    public int getCurrentPeriodIndex() {
        return exoPlayer.getCurrentPeriodIndex();
    }

    @Override
    public float getVolume() {
        return exoPlayer.getVolume();
    }

    @Override
    public Timeline getTimeline() {
        return exoPlayer.getCurrentTimeline();
    }

    @Override
    public List getTrackList(int selectionType) {
        List<Format> formats = new ArrayList<>();
        int trackType = selectionType == 0 ? C.TRACK_TYPE_VIDEO : C.TRACK_TYPE_AUDIO;
        for (Tracks.Group group : exoPlayer.getCurrentTracks().getGroups()) {
            if (group.getType() == trackType) {
                for (int i = 0; i < group.length; i++) {
                    formats.add(group.getTrackFormat(i));
                }
            }
        }
        return formats;
    }

    @Override
    public int getNextWindowIndex(int selectionType) {
        return selectedTracks[selectionType];
    }

    @Override
    public void addListener(Player.Listener listener) {
        exoPlayer.addListener(listener);
    }

    @Override
    public void moveMediaItem(int sourceIndex, int targetIndex) {
        selectedTracks[sourceIndex] = targetIndex;
    }
}
