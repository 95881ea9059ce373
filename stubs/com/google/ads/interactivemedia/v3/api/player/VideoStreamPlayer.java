package com.google.ads.interactivemedia.v3.api.player;

import java.util.HashMap;
import java.util.List;

/**
 * Stands in for the Google IMA SDK (not served): a plain stand-in, the player a dynamic ad insertion stream plays on.
 */
public interface VideoStreamPlayer {
    void loadUrl(String url, List<HashMap<String, String>> subtitles);

    void addCallback(VideoStreamPlayerCallback callback);

    void removeCallback(VideoStreamPlayerCallback callback);

    void onAdBreakStarted();

    void onAdBreakEnded();

    void onAdPeriodStarted();

    void onAdPeriodEnded();

    void seek(long positionMs);

    void pause();

    void resume();

    int getVolume();

    VideoProgressUpdate getContentProgress();

    interface VideoStreamPlayerCallback {
        void onUserTextReceived(String userText);
    }
}
