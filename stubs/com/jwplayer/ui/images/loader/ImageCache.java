package com.jwplayer.ui.images.loader;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the image cache.
 */
public class ImageCache {
}
