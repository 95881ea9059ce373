package com.jwplayer.player.ads;

import player.core.PlayerFacade;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the JW Player SDK (the SDK is not served): hands the player that plays ads and content to its listeners.
 */
public class AdsManager {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setPlayer(PlayerFacade player) {
        for (Listener listener : listeners) {
            listener.setPlayer(player);
        }
    }

    public interface Listener {
        void setPlayer(PlayerFacade player);
    }
}
