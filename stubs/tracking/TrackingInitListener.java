package tracking;

import com.jwplayer.pub.api.JWPlayer;

/**
 * Stands in for the JW Player SDK (the SDK is not served): starts tracking once the player is initialised.
 */
public class TrackingInitListener implements JWPlayer.PlayerInitializationListener {
    @Override
    public void onPlayerInitialized(JWPlayer player) {
    }
}
