package com.longtailvideo.jwplayer.core.update;

/**
 * The outcome of a core update: -1 is success, other codes name the step that failed.
 */
public final class CoreUpdateResult {
    public final int code;
    public final String message;

    public CoreUpdateResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
