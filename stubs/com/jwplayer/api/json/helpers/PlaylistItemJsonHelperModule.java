package com.jwplayer.api.json.helpers;

/**
 * Stands in for the JW Player SDK (the SDK is not served): provides the playlist item JSON helper.
 */
public final class PlaylistItemJsonHelperModule {
    public static PlaylistItemJsonHelper providePlaylistItemJsonHelperInstance() {
        return new PlaylistItemJsonHelper();
    }
}
