package com.jwplayer.ui.viewmodel;

/**
 * Stands in for the JW Player SDK (the SDK is not served): callbacks between the UI layers.
 */
public interface UiLayerCallbacks {
    interface UiLayerListener {
        void markSuppressed();
    }
}
