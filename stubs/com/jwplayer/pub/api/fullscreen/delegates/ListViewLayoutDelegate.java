package com.jwplayer.pub.api.fullscreen.delegates;

import android.app.Dialog;
import com.jwplayer.pub.view.JWPlayerView;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): fullscreen for a player in a ListView.
 */
public class ListViewLayoutDelegate implements LayoutDelegate {
    public ListViewLayoutDelegate(JWPlayerView playerView, Dialog dialog) {
    }
}
