// Stands in for the Brightcove SSAI SDK (not served): the player's play, pause and completion calls, with the timeline position.
package com.brightcove.ssai.player;

public interface PlaybackListener {

    void onComplete(long completedTimelinePTS);

    void onPause(long pausedTimelinePTS);

    void onPlay(long playingTimelinePTS);
}
