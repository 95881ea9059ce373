package com.jwplayer.actions;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the player commands the UI, picture-in-picture and ad classes send.
 */
public interface PlayerActionsDispatcher {
    void play();

    void pause();

    void seek(double position);

    void rewind();

    void fastForward();
}
