package com.jwplayer.ui;

/**
 * Stands in for the JW Player SDK (the SDK is not served): defers hiding the player controls.
 */
public interface AutoHideHandler {
    void cancelPendingHide();

    void hideAfterDelay();
}
