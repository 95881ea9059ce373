// Stands in for the Brightcove SSAI SDK (not served): a VMAP ad break: its content time offset and its ads' lengths, in microseconds.
package com.brightcove.iab.vmap;

public class AdBreak {

    private final long mTimeOffsetUs;
    private final long[] mAdDurationsUs;

    public AdBreak(long timeOffsetUs, long... adDurationsUs) {
        mTimeOffsetUs = timeOffsetUs;
        mAdDurationsUs = adDurationsUs;
    }

    public long getTimeOffsetUs() {
        return mTimeOffsetUs;
    }

    public long[] getAdDurationsUs() {
        return mAdDurationsUs.clone();
    }
}
