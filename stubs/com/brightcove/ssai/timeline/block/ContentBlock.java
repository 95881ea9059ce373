// Stands in for the Brightcove SSAI SDK (not served): a content span of an SSAI timeline.
package com.brightcove.ssai.timeline.block;

public class ContentBlock extends TimelineBlock {

    private ContentBlock(long durationMs, long absoluteOffsetMs, long relativeOffsetMs) {
        super(durationMs, absoluteOffsetMs, relativeOffsetMs);
    }

    public static ContentBlock create(long durationMs, long absoluteOffsetMs, long relativeOffsetMs) {
        return new ContentBlock(durationMs, absoluteOffsetMs, relativeOffsetMs);
    }

    /** The live content block a dynamic timeline starts with: at 0, no length yet. */
    public static ContentBlock createDynamicBlock() {
        return new ContentBlock(0, 0, 0);
    }

    @Override
    public boolean isAd() {
        return false;
    }
}
