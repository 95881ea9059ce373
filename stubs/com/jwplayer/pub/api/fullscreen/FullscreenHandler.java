package com.jwplayer.pub.api.fullscreen;

import android.view.ViewGroup;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): handles the player going in and out of fullscreen.
 */
public interface FullscreenHandler {
    void onFullscreenRequested();

    void onFullscreenExitRequested();

    void onAllowRotationChanged(boolean allowRotation);

    void updateLayoutParams(ViewGroup.LayoutParams layoutParams);

    void setUseFullscreenLayoutFlags(boolean useFlags);
}
