/*
 * Clears the shared CoreUpdateManager singleton when the observed lifecycle is destroyed, so the
 * next getInstance call builds a new manager from the context and lifecycle it is given.
 */
package com.longtailvideo.jwplayer.core.update;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class CoreUpdateLifecycleObserver implements LifecycleObserver {
    private CoreUpdateManager manager;

    public CoreUpdateLifecycleObserver(Lifecycle owner, CoreUpdateManager manager) {
        this.manager = manager;
        owner.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void handleLifecycleDestroy() {
        CoreUpdateManager.instance = null;
    }
}
