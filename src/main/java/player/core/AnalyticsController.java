/*
 * Declares the analytics entry point: switching collection on or off, registering session sinks
 * and ExoPlayer analytics listeners, creating a playback session from media settings that yields
 * its PlayerFacade, reading the current session and its id, flushing, and starting or stopping
 * tracking.
 */
package player.core;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.List;
import java.util.Map;

import listeners.SessionSink;

public interface AnalyticsController {
  void setEnabled(boolean enabled);

  // session sinks
  void addSessionSink(SessionSink sink);

  void removeSessionSink(SessionSink sink);

  void addAnalyticsListener(AnalyticsListener listener);

  // creates a new session and returns its player
  PlayerFacade createSession(
      String mediaId,
      boolean isLive,
      long startPosition,
      boolean autoPlay,
      int playlistLength,
      Map playbackIds,
      float playbackRate,
      List formatList,
      boolean debugger
  );

  // current session handle
  String getSessionId();

  // helpers
  PlayerFacade getCurrentSession();

  void flush();

  void startTracking();

  void stopTracking();
}
