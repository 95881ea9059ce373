package runtime;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK (the SDK is not served): keeps the playback state once the player is initialised.
 */
public class PlaybackStateListener implements JWPlayer.PlayerInitializationListener {
    public PlaybackStateListener(eventbus.SeekEventDispatcher seek, eventbus.PlaybackEventDispatcher playback,
                                 eventbus.PlaylistEventDispatcher playlist,
                                 com.jwplayer.internal.components.ComponentRegistry components) {
    }

    @Override
    public void onPlayerInitialized(JWPlayer player) {
    }
}
