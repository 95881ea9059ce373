/*
 * Declares two player commands: setting repeat mode and starting playback.
 */
package player.core;

public interface PlaybackCommands {
  void setRepeatMode(int repeatMode);

  void start();
}
