package com.longtailvideo.jwplayer.core.commands;

/**
 * Stands in for the JW Player SDK (the SDK is not served): cast commands for the web core.
 */
public class CoreCastCommands {
    public CoreCastCommands(com.longtailvideo.jwplayer.core.CoreBridge coreBridge) {
    }
}
