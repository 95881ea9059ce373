package listeners;

import session.PlaybackSession;

/**
 * Stands in for the JW Player SDK (the SDK is not served): receives each new playback session.
 */
public interface SessionSink {
    void attachSession(PlaybackSession session);
}
