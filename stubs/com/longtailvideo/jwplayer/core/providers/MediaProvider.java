package com.longtailvideo.jwplayer.core.providers;

import player.core.PlayerFacade;

/**
 * Stands in for the JW Player SDK (the SDK is not served): a media provider: the player it plays on (null before one is created) and whether it hides
 * the item's title and description.
 */
public class MediaProvider {
    public PlayerFacade player;
    private final boolean hidesMetadata;

    public MediaProvider(PlayerFacade player, boolean hidesMetadata) {
        this.player = player;
        this.hidesMetadata = hidesMetadata;
    }

    public boolean hidesMetadata() {
        return hidesMetadata;
    }
}
