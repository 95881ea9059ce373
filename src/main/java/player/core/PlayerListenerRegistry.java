/*
 * Declares how playback, analytics, quality, track, error and ad listeners are attached to a
 * player, as returned by PlayerFacade.getAnalytics(). Each kind has add and remove methods, except
 * quality listeners, which can only be added here.
 */
package player.core;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import listeners.AdEventListener;
import listeners.QualityEventListener;
import listeners.TrackEventListener;
import listeners.ErrorListener;
import listeners.PlaybackEventListener;

public interface PlayerListenerRegistry {
  // analytics
  void addPlaybackListener(PlaybackEventListener listener);

  void removePlaybackListener(PlaybackEventListener listener);

  void addAnalyticsListener(AnalyticsListener listener);

  void removeAnalyticsListener(AnalyticsListener listener);

  void addQualityListener(QualityEventListener listener);

  void addTrackListener(TrackEventListener listener);

  void removeTrackListener(TrackEventListener listener);

  void addErrorListener(ErrorListener listener);

  void removeErrorListener(ErrorListener listener);

  void addAdListener(AdEventListener listener);

  void removeAdListener(AdEventListener listener);
}
