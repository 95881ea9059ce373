package com.jwplayer.ui.callbacks;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the callbacks the player UI makes.
 */
public class UiCallbacks {
}
