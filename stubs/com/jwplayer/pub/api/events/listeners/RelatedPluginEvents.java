package com.jwplayer.pub.api.events.listeners;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): related plugin event listeners.
 */
public interface RelatedPluginEvents {
    interface OnRelatedOpenListener {}
    interface OnRelatedCloseListener {}
    interface OnRelatedPlayListener {}
}
