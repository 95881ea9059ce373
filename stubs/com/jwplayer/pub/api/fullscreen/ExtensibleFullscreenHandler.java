package com.jwplayer.pub.api.fullscreen;

import android.view.ViewGroup;
import com.jwplayer.pub.api.fullscreen.delegates.DeviceOrientationDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.LayoutDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.SystemUiDelegate;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): the default fullscreen handler built from its layout, orientation and system UI delegates.
 */
public class ExtensibleFullscreenHandler implements FullscreenHandler {
    private boolean useFullscreenLayoutFlags;

    public ExtensibleFullscreenHandler(LayoutDelegate layoutDelegate, DeviceOrientationDelegate orientationDelegate,
                                       SystemUiDelegate systemUiDelegate) {
    }

    @Override
    public void onFullscreenRequested() {
    }

    @Override
    public void onFullscreenExitRequested() {
    }

    @Override
    public void onAllowRotationChanged(boolean allowRotation) {
    }

    @Override
    public void updateLayoutParams(ViewGroup.LayoutParams layoutParams) {
    }

    @Override
    public void setUseFullscreenLayoutFlags(boolean useFlags) {
        useFullscreenLayoutFlags = useFlags;
    }
}
