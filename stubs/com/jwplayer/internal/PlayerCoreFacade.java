package com.jwplayer.internal;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the player commands, sent to the web core (which does not run here).
 */
public class PlayerCoreFacade implements com.jwplayer.actions.PlayerActionsDispatcher {
    public PlayerCoreFacade(com.longtailvideo.jwplayer.core.CoreBridge core, model.PlayerStateModel model,
                            com.longtailvideo.jwplayer.cast.CastController castController) {
    }

    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void seek(double position) {
    }

    @Override
    public void rewind() {
    }

    @Override
    public void fastForward() {
    }
}
