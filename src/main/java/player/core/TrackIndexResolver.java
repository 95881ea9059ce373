package player.core;

/**
 * Maps a bitrate to the track index of a quality level.
 */
public interface TrackIndexResolver {
  /**
   * Returns the track index of the quality level with the given bitrate,
   * or -1 if there is none.
   */
  int indexForBitrate(int bitrateKey);
}
