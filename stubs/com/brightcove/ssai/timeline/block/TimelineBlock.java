// Stands in for the Brightcove SSAI SDK (not served): one span of an SSAI timeline, content or ad, in milliseconds.
package com.brightcove.ssai.timeline.block;

import com.brightcove.ssai.ad.AdPod;

public abstract class TimelineBlock {

    private long mDuration;
    private long mAbsoluteOffset;
    private long mRelativeOffset;

    TimelineBlock(long durationMs, long absoluteOffsetMs, long relativeOffsetMs) {
        mDuration = durationMs;
        mAbsoluteOffset = absoluteOffsetMs;
        mRelativeOffset = relativeOffsetMs;
    }

    public abstract boolean isAd();

    /** The pod an ad block plays; null for content. */
    public AdPod getAdPod() {
        return null;
    }

    /** Start on the whole stream, ad time included. */
    public long getAbsoluteOffset() {
        return mAbsoluteOffset;
    }

    /** Start in content time, ad time left out. */
    public long getRelativeOffset() {
        return mRelativeOffset;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long durationMs) {
        mDuration = durationMs;
    }

    public void setRelativeOffset(long relativeOffsetMs) {
        mRelativeOffset = relativeOffsetMs;
    }
}
