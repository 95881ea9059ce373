package com.longtailvideo.jwplayer.core;

import com.longtailvideo.jwplayer.cast.CastController;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the core player state the UI reads: whether the idle overlay is off, the current media
 * provider and the cast controller (null without cast).
 */
public class PlayerCore {
    public boolean idleOverlayDisabled;
    public Provider mediaProviders;
    public CastController castController;

    /** Gives the media provider in use. */
    public interface Provider {
        Object current();
    }
}
