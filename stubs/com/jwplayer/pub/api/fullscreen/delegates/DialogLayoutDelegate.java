package com.jwplayer.pub.api.fullscreen.delegates;

import android.app.Dialog;
import com.jwplayer.pub.view.JWPlayerView;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): shows the player in a fullscreen dialog.
 */
public class DialogLayoutDelegate implements LayoutDelegate {
    public DialogLayoutDelegate(JWPlayerView playerView, Dialog dialog, com.jwplayer.setup.LayoutParamsCache layoutParamsCache) {
    }
}
