/*
 * Static entry points that pass found ad pods, resets and playable-window bounds to a Timeline; on
 * a StaticTimeline all three calls do nothing.
 */
package com.brightcove.ssai.timeline;

import com.brightcove.ssai.ad.AdPod;

/**
 * Each static method forwards to the given timeline.
 */
public abstract class TimelineUpdateHelper {

    public static void notifyAdPodFound(Timeline timeline, AdPod adPod) {
        timeline.notifyTimedAdPodFound(adPod);
    }

    public static void reset(Timeline timeline) {
        timeline.reset();
    }

    public static void updatePlayableWindow(Timeline timeline, long start, long end) {
        timeline.updatePlayableWindow(start, end);
    }

}
