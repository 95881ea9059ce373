/*
 * Declares the player operations the rest of the code works through: surface wiring, prepare,
 * reset and release, transport controls, position and buffering queries, timeline and track
 * access, and listener registration.
 */
package player.core;

import android.view.Surface;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.List;

public interface PlayerFacade {

  // analytics
  PlayerListenerRegistry getAnalytics();

  // view wiring
  void setVideoSurface(Surface surface);

  // lifecycle
  void prepare();

  void reset();

  void release();

  // transport control
  void play();

  void pause();

  void seekTo(long positionMs);

  void setVolume(float volume);

  void setPlaybackSpeed(float speed);

  int getRepeatMode();

  void setPlayWhenReady(boolean playWhenReady);

  // state and metrics
  boolean isPlaying();

  boolean isLoading();

  long getCurrentPosition();

  long getDuration();

  int getBufferedPercentage();

  int getCurrentWindowIndex();

  int getCurrentPeriodIndex();

  float getVolume();

  // timeline and tracks
  Timeline getTimeline();

  List getTrackList(int selectionType);

  /**
   * QualityTrackSelector passes 0 here to read the selected video window index and 1 to read the
   * selected audio index.
   */
  int getNextWindowIndex(int selectionType);

  // listeners
  void addListener(Player.Listener listener);

  /**
   * QualityTrackSelector calls this with the track type (0 video, 1 audio) as the first argument
   * and the chosen index as the second.
   */
  void moveMediaItem(int sourceIndex, int targetIndex);
}
