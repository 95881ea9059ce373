package com.jwplayer.ima.dai;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the callbacks of the IMA dynamic ad insertion adapter.
 */
public final class ImaDaiAdapter {
    private ImaDaiAdapter() {
    }

    public interface Logger {
        void log(String message);
    }

    public interface StreamCallback {
        void onStreamLoaded(StreamInfo streamInfo);
    }
}
