package com.jwplayer.ui.images.loader;

/**
 * Stands in for the JW Player SDK (the SDK is not served): loads images for the UI.
 */
public class ImageLoader {
    public ImageLoader(com.android.volley.RequestQueue requestQueue, eventbus.PlaylistEventDispatcher playlistEventDispatcher, eventbus.SeekEventDispatcher seekEventDispatcher, eventbus.GeneralEventDispatcher generalEventDispatcher, ImageCache imageCache) {
    }
}
