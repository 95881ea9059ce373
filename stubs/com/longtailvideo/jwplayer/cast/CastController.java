package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.cast.framework.CastContext;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the cast controller and the cast context it works in.
 */
public class CastController {
    public CastHelper castHelper;

    public CastController(CastHelper castHelper) {
        this.castHelper = castHelper;
    }

    public CastController(CastMediaHandler mediaHandler, CastSessionHandler sessionHandler) {
        this(new CastHelper(sessionHandler.castContext));
    }

    public static class CastHelper {
        public CastContext castContext;

        public CastHelper(CastContext castContext) {
            this.castContext = castContext;
        }
    }
}
