package com.longtailvideo.jwplayer.core.commands;

/**
 * Stands in for the JW Player SDK (the SDK is not served): media commands for the web core.
 */
public class CoreMediaCommands {
    public CoreMediaCommands(com.longtailvideo.jwplayer.core.CoreBridge coreBridge, com.jwplayer.api.json.helpers.MediaItemJsonHelper mediaItemJsonHelper) {
    }
}
