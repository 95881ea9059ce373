package com.jwplayer.setup;

/**
 * Stands in for the JW Player SDK (the SDK is not served): emits the player's events to telemetry.
 */
public class PlayerEventsEmitter {
}
