/*
 * Mirrors the lifecycle's pause and resume events into the controller's paused flag.
 * PipController's receiver checks this flag and will not enter picture in picture on a system
 * dialog close broadcast while the flag is set.
 */
package com.longtailvideo.jwplayer.pip;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class PipLifecycleObserver implements LifecycleObserver {
    private PipController controller;

    public PipLifecycleObserver(Lifecycle lifecycle, PipController controller) {
        this.controller = controller;
        lifecycle.addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void handleLifecyclePause() {
        controller.paused = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void handleLifecycleResume() {
        controller.paused = false;
    }
}
