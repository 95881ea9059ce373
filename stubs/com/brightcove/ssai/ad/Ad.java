// Stands in for the Brightcove SSAI SDK (not served): one ad of an ad break, placed on the stream in milliseconds.
package com.brightcove.ssai.ad;

public class Ad {

    private final long mAbsoluteStartPosition;
    private final long mDuration;

    Ad(long absoluteStartPositionMs, long durationMs) {
        mAbsoluteStartPosition = absoluteStartPositionMs;
        mDuration = durationMs;
    }

    public long getAbsoluteStartPosition() {
        return mAbsoluteStartPosition;
    }

    public long getDuration() {
        return mDuration;
    }
}
