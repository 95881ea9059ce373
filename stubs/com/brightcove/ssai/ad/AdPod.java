// Stands in for the Brightcove SSAI SDK (not served): the ad breaks that play back to back at one content position.
package com.brightcove.ssai.ad;

import java.util.ArrayList;
import java.util.List;

public class AdPod {

    private final long mRelativeOffset;
    private final List<AdBreak> mAdBreaks = new ArrayList<>();

    private AdPod(long relativeOffsetMs) {
        mRelativeOffset = relativeOffsetMs;
    }

    public static AdPod create(long relativeOffsetMs) {
        return new AdPod(relativeOffsetMs);
    }

    public void addAdBreak(AdBreak adBreak) {
        mAdBreaks.add(adBreak);
    }

    public List<AdBreak> getAdBreaks() {
        return new ArrayList<>(mAdBreaks);
    }

    /** The break playing at the absolute position, or null. */
    public AdBreak getAdBreakAt(long absolutePositionMs) {
        for (AdBreak adBreak : mAdBreaks) {
            if (absolutePositionMs >= adBreak.getAbsoluteStartPosition()
                    && absolutePositionMs < adBreak.getAbsoluteStartPosition() + adBreak.getDuration()) {
                return adBreak;
            }
        }
        return null;
    }

    /** Content position where the pod plays. */
    public long getRelativeOffset() {
        return mRelativeOffset;
    }

    public long getDuration() {
        long duration = 0;
        for (AdBreak adBreak : mAdBreaks) {
            duration += adBreak.getDuration();
        }
        return duration;
    }

    public long getAbsoluteStartPosition() {
        long start = Long.MAX_VALUE;
        for (AdBreak adBreak : mAdBreaks) {
            start = Math.min(start, adBreak.getAbsoluteStartPosition());
        }
        return mAdBreaks.isEmpty() ? 0 : start;
    }

    public long getAbsoluteEndPosition() {
        return getAbsoluteStartPosition() + getDuration();
    }
}
