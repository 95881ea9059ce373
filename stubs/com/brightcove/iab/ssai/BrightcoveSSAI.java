// Stands in for the Brightcove SSAI SDK (not served): the SSAI extension of a VMAP: content and stitched stream lengths in microseconds.
package com.brightcove.iab.ssai;

public class BrightcoveSSAI {

    private final long mContentLengthUs;
    private final long mPayloadLengthUs;

    public BrightcoveSSAI(long contentLengthUs, long payloadLengthUs) {
        mContentLengthUs = contentLengthUs;
        mPayloadLengthUs = payloadLengthUs;
    }

    public long getContentLengthUs() {
        return mContentLengthUs;
    }

    public long getPayloadLengthUs() {
        return mPayloadLengthUs;
    }
}
