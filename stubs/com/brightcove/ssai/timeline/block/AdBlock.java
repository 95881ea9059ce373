// Stands in for the Brightcove SSAI SDK (not served): the span of an SSAI timeline where an ad pod plays. Its start and length follow the pod's breaks.
package com.brightcove.ssai.timeline.block;

import com.brightcove.ssai.ad.AdPod;

public class AdBlock extends TimelineBlock {

    private final AdPod mAdPod;

    public AdBlock(AdPod adPod) {
        super(0, 0, adPod.getRelativeOffset());
        mAdPod = adPod;
    }

    @Override
    public boolean isAd() {
        return true;
    }

    @Override
    public AdPod getAdPod() {
        return mAdPod;
    }

    @Override
    public long getAbsoluteOffset() {
        return mAdPod.getAbsoluteStartPosition();
    }

    @Override
    public long getDuration() {
        return mAdPod.getDuration();
    }
}
