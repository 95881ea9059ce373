package com.jwplayer.ui.layers;

/**
 * Stands in for the JW Player SDK (the SDK is not served): orders the UI layers.
 */
public class LayerController {
}
