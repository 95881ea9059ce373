package com.jwplayer.pub.api.fullscreen.delegates;

import android.app.Dialog;
import android.os.Handler;
import com.jwplayer.pub.view.JWPlayerView;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): fullscreen for a player in a RecyclerView.
 */
public class RecyclerViewLayoutDelegate implements LayoutDelegate {
    public RecyclerViewLayoutDelegate(JWPlayerView playerView, Handler handler, Dialog dialog) {
    }
}
