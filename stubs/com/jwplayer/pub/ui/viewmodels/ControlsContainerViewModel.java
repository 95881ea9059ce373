package com.jwplayer.pub.ui.viewmodels;

import androidx.lifecycle.LiveData;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public interface ControlsContainerViewModel {
    void dispatchDisplayClick();

    LiveData<Boolean> isAdPlaying();

    LiveData<Boolean> isSubtitleViewVisible();

    void setSubtitleViewVisibility(boolean visible);

    boolean getIsInitialized();
}
