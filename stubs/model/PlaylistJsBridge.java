package model;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the playlist's script bridge.
 */
public class PlaylistJsBridge {
    public PlaylistJsBridge(Handler handler, WebView webView, PlaylistModel playlistModel, com.jwplayer.api.json.helpers.PlaylistItemJsonHelper playlistItemJsonHelper) {
    }
}
