package com.jwplayer.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;

import eventbus.PlaylistEventBus;

/**
 * Stands in for the JW Player SDK (the SDK is not served): gives the thumbnail image for a time in the current item. No thumbnail track is loaded here,
 * so there is none.
 */
public class ThumbnailProvider {
    public ThumbnailProvider(Context context, PlaylistEventBus playlistEvents) {
    }

    public Bitmap thumbnailAt(double time) {
        return null;
    }
}
