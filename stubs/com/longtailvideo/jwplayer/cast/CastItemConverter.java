package com.longtailvideo.jwplayer.cast;

/**
 * Stands in for the JW Player SDK (the SDK is not served): turns playlist items into cast media.
 */
public class CastItemConverter {
    public CastItemConverter(com.jwplayer.api.json.helpers.MediaItemJsonHelper mediaItemJsonHelper) {
    }
}
