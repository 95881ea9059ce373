package com.jwplayer.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.jwplayer.pub.api.JWPlayer;
import com.jwplayer.setup.PlayerFactory;
import com.jwplayer.ui.views.ControlsContainerView;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served).
 */
public class JWPlayerView extends FrameLayout {
    private JWPlayer player;
    private ControlsContainerView controlsContainer;

    public JWPlayerView(Context context) {
        super(context);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The player of this view, assembled by the player factory on first use (on the main thread). */
    public JWPlayer getPlayer() {
        if (player == null) {
            FrameLayout imaContainer = new FrameLayout(getContext());
            addView(imaContainer);
            player = PlayerFactory.createPlayer(getContext(), (LifecycleOwner) getContext(), this, imaContainer,
                    new WebView(getContext()), null, null);
        }
        return player;
    }

    public ControlsContainerView getControlsContainer() {
        if (controlsContainer == null) {
            controlsContainer = new ControlsContainerView(getContext());
            addView(controlsContainer);
        }
        return controlsContainer;
    }
}
