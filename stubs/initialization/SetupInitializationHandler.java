package initialization;

import com.jwplayer.pub.api.events.PlaylistItemEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;

/**
 * Stands in for the JW Player SDK (the SDK is not served): completes setup on the first playlist item or on a setup error.
 */
public class SetupInitializationHandler implements VideoPlayerEvents.OnPlaylistItemListener, VideoPlayerEvents.OnSetupErrorListener {
    public final InitializationState initializationState = new InitializationState();

    public SetupInitializationHandler(InitializationTracker initializationTracker) {
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        initializationState.complete = true;
    }

    @Override
    public void onSetupError(SetupErrorEvent event) {
        initializationState.complete = true;
    }

    /** Whether setup has come to an end. */
    public static class InitializationState {
        public boolean complete;
    }
}
