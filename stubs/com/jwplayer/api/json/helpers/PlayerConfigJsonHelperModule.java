package com.jwplayer.api.json.helpers;

/**
 * Stands in for the JW Player SDK (the SDK is not served): provides the player config JSON helper.
 */
public final class PlayerConfigJsonHelperModule {
    public static PlayerConfigJsonHelper providePlayerConfigJsonHelperInstance() {
        return new PlayerConfigJsonHelper();
    }
}
