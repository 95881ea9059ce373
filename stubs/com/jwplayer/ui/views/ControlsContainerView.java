package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the view that holds the player controls.
 */
public class ControlsContainerView extends FrameLayout {
    public ControlsContainerView(Context context) {
        super(context);
    }
}
