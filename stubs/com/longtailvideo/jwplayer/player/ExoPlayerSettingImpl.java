package com.longtailvideo.jwplayer.player;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the settings of the native video player.
 */
public class ExoPlayerSettingImpl {
}
