package com.jwplayer.pub.api.events.listeners;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): picture-in-picture plugin event listeners.
 */
public interface PipPluginEvents {
    interface OnPipOpenListener {}
    interface OnPipCloseListener {}
}
