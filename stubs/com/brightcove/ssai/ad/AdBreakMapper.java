// Stands in for the Brightcove SSAI SDK (not served): maps VMAP break offsets onto the stitched stream.
package com.brightcove.ssai.ad;

public class AdBreakMapper {

    private final long mContentLengthMs;
    private final long mPayloadLengthMs;

    public AdBreakMapper(long contentLengthMs, long payloadLengthMs) {
        mContentLengthMs = contentLengthMs;
        mPayloadLengthMs = payloadLengthMs;
    }

    /**
     * A VMAP offset is content time (capped at the content length, so an end break sits at the
     * end); the ad time before it is added, capped at the stream's length.
     */
    long toAbsolutePosition(long timeOffsetUs, long adTimeBeforeMs) {
        long contentOffsetMs = Math.min(timeOffsetUs / 1000, mContentLengthMs);
        return Math.min(contentOffsetMs + adTimeBeforeMs, mPayloadLengthMs);
    }
}
