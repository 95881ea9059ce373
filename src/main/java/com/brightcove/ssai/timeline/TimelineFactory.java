package com.brightcove.ssai.timeline;

import com.brightcove.ssai.data.model.SSAIWrapper;

public final class TimelineFactory {

    /**
     * Creates a Timeline object
     *
     * @param ssaiWrapper the SSAIWrapper object
     * @return a Timeline object based on the Timeline Type
     */
    public static Timeline create(SSAIWrapper ssaiWrapper) throws Exception {
        Timeline.Type timelineType = ssaiWrapper.getTimelineType();
        AbstractTimeline timeline;
        // Any type other than DYNAMIC produces a static timeline. A null type makes the switch
        // throw NullPointerException.
        switch (timelineType) {
            case DYNAMIC:
                timeline = new DynamicTimeline(ssaiWrapper);
                break;
            default:
                timeline = new StaticTimeline(ssaiWrapper);
                break;
        }
        return timeline;
    }

    private TimelineFactory() {
    }

}
