// Stands in for the Brightcove SSAI SDK (not served): an ad break placed on the stream, built from a VMAP break.
package com.brightcove.ssai.ad;

import java.util.ArrayList;
import java.util.List;

public class AdBreak {

    private final long mAbsoluteStartPosition;
    private final List<Ad> mAds = new ArrayList<>();

    private AdBreak(long absoluteStartPositionMs) {
        mAbsoluteStartPosition = absoluteStartPositionMs;
    }

    /**
     * absoluteOffsetMs is the ad time placed before this break; the mapper turns the VMAP offset
     * into a position on the stream. The ads follow each other from the break's start.
     */
    public static AdBreak create(long absoluteOffsetMs, com.brightcove.iab.vmap.AdBreak vmapAdBreak,
                                 AdBreakMapper adBreakMapper) {
        AdBreak adBreak = new AdBreak(
                adBreakMapper.toAbsolutePosition(vmapAdBreak.getTimeOffsetUs(), absoluteOffsetMs));
        long position = adBreak.mAbsoluteStartPosition;
        for (long adDurationUs : vmapAdBreak.getAdDurationsUs()) {
            adBreak.mAds.add(new Ad(position, adDurationUs / 1000));
            position += adDurationUs / 1000;
        }
        return adBreak;
    }

    public long getAbsoluteStartPosition() {
        return mAbsoluteStartPosition;
    }

    public long getDuration() {
        long duration = 0;
        for (Ad ad : mAds) {
            duration += ad.getDuration();
        }
        return duration;
    }

    /** The ad playing at the absolute position, or null. */
    public Ad getAdAt(long absolutePositionMs) {
        for (Ad ad : mAds) {
            if (absolutePositionMs >= ad.getAbsoluteStartPosition()
                    && absolutePositionMs < ad.getAbsoluteStartPosition() + ad.getDuration()) {
                return ad;
            }
        }
        return null;
    }
}
