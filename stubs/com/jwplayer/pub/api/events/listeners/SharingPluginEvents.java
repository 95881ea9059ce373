package com.jwplayer.pub.api.events.listeners;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): sharing plugin event listeners.
 */
public interface SharingPluginEvents {
    interface OnSharingOpenListener {}
    interface OnSharingCloseListener {}
    interface OnSharingClickListener {}
}
