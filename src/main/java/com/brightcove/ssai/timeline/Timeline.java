package com.brightcove.ssai.timeline;

import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.block.TimelineBlock;

import java.util.List;

/**
 * An SSAI stream laid out as content and ad blocks. Absolute positions include ad time, content
 * positions do not; all values are in milliseconds.
 */
public interface Timeline {

    enum Type {
        STATIC,
        DYNAMIC
    }

    long getAbsolutePlayheadPosition(long contentPlayheadPositionMs);

    List<Long> getAdMarkerPositions();

    AdPod getAdPodAt(long absolutePlayheadPositionMs);

    List<AdPod> getAdPods();

    long getContentLength();

    long getContentPlayheadPosition(long absolutePlayheadPositionMs);

    long getRelativePlayheadPosition(long absolutePlayheadPositionMs);

    TimelineBlock getTimelineBlockAt(long absolutePlayheadPositionMs);

    long getTotalLength();

    Type getType();

    boolean isPlayingAd(long absolutePlayheadPositionMs);

    void notifyTimedAdPodFound(AdPod timedAdPod);

    void reset();

    void updatePlayableWindow(long movingWindowStartPTS, long movingWindowEndPTS);
}
