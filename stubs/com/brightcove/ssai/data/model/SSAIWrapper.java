// Stands in for the Brightcove SSAI SDK (not served): an SSAI source: its timeline type and its VMAP.
package com.brightcove.ssai.data.model;

import com.brightcove.iab.vmap.VMAP;
import com.brightcove.ssai.timeline.Timeline;

public class SSAIWrapper {

    private final Timeline.Type mTimelineType;
    private final VMAP mVMAP;

    public SSAIWrapper(Timeline.Type timelineType, VMAP vmap) {
        mTimelineType = timelineType;
        mVMAP = vmap;
    }

    public Timeline.Type getTimelineType() {
        return mTimelineType;
    }

    public VMAP getVMAP() {
        return mVMAP;
    }
}
