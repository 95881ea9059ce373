package com.jwplayer.ui.ads;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the ad layer's request to keep the controls hidden.
 */
public class AdLayerState {
    private boolean hideRequested;

    public boolean isHideRequested() {
        return hideRequested;
    }

    public void setHideRequested(boolean hideRequested) {
        this.hideRequested = hideRequested;
    }
}
