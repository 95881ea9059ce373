package com.jwplayer.pub.api;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.fullscreen.FullscreenHandler;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public interface JWPlayer {
    void setup(PlayerConfig config);

    void play();

    void pause();

    void stop();

    void pauseAd(boolean pause);

    PlayerState getState();

    double getPosition();

    boolean getFullscreen();

    void setFullscreen(boolean fullscreen, boolean allowRotation);

    void setFullscreenHandler(FullscreenHandler handler);

    FriendlyAdObstructions getFriendlyAdObstructions();

    /** Adds a listener of the type's listener interface; returns false for another listener. */
    boolean addListener(EventType type, Object listener);

    interface PlayerInitializationListener {
        void onPlayerInitialized(JWPlayer player);
    }
}
