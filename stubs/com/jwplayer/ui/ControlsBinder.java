package com.jwplayer.ui;

import android.os.Handler;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stands in for the JW Player SDK (the SDK is not served): binds the controls views to the view models.
 */
public class ControlsBinder {
    public ControlsBinder(com.jwplayer.ui.views.ControlsContainerView controlsContainerView, Handler handler, UiViewModels uiViewModels, LifecycleOwner lifecycleOwner) {
    }
}
