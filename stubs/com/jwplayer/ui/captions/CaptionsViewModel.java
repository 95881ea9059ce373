package com.jwplayer.ui.captions;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the captions layer's view model.
 */
public class CaptionsViewModel {
}
