package com.jwplayer.pub.api.events.listeners;

import com.jwplayer.pub.api.events.CastEvent;

/**
 * Stands in for the JW Player SDK public API (the SDK is not served): cast event listener.
 */
public interface CastingEvents {
    interface OnCastListener { void onCast(CastEvent event); }
}
