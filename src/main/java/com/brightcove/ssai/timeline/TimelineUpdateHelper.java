package com.brightcove.ssai.timeline;

import com.brightcove.ssai.ad.AdPod;

/**
 * Each static method here leaves the given timeline unchanged.
 */
public abstract class TimelineUpdateHelper {

    public static void notifyAdPodFound(Timeline timeline, AdPod adPod) {
    }

    public static void reset(Timeline timeline) {
    }

    public static void updatePlayableWindow(Timeline timeline, long start, long end) {
    }

}
