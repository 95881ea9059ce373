package com.longtailvideo.jwplayer.utils.lifecycle;

import androidx.lifecycle.Lifecycle;

/**
 * Stands in for the JW Player SDK (the SDK is not served): passes on the host's lifecycle events.
 */
public class LifecycleEventDispatcher {
    public LifecycleEventDispatcher(Lifecycle lifecycle) {
    }
}
