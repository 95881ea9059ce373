package com.brightcove.ssai.timeline;

import com.brightcove.ssai.ad.AdBreak;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.timeline.block.AdBlock;
import com.brightcove.ssai.timeline.block.ContentBlock;
import com.brightcove.ssai.timeline.block.TimelineBlock;

import java.util.List;

/**
 * Changes the blocks of a dynamic timeline as a live stream reports timed ad pods and its playable
 * window grows. The caller recomputes the lengths afterwards.
 */
class DynamicTimelineUpdater {

    /**
     * Merges a pod reported again into the ad block it collides with: breaks the block's pod does
     * not hold yet are added, so the block grows.
     */
    void updateAdBlock(TimelineBlock adBlock, AdPod timedAdPod) {
        AdPod adPod = adBlock.getAdPod();
        for (AdBreak adBreak : timedAdPod.getAdBreaks()) {
            if (adPod.getAdBreakAt(adBreak.getAbsoluteStartPosition()) == null) {
                adPod.addAdBreak(adBreak);
            }
        }
    }

    /**
     * Ends the content before the pod at the pod's start and appends an ad block for it. The ad
     * block sits at the content position reached at that point.
     */
    void addNewAdBlock(DynamicTimeline timeline, AdPod timedAdPod) {
        List<TimelineBlock> blocks = timeline.getBlockList();
        TimelineBlock lastBlock = blocks.get(blocks.size() - 1);
        long podStart = timedAdPod.getAbsoluteStartPosition();
        long contentOffset;
        if (lastBlock.isAd()) {
            long lastEnd = lastBlock.getAbsoluteOffset() + lastBlock.getDuration();
            contentOffset = lastBlock.getRelativeOffset();
            if (podStart > lastEnd) {
                // Content played between the two pods
                timeline.addBlock(ContentBlock.create(podStart - lastEnd, lastEnd, contentOffset));
                contentOffset += podStart - lastEnd;
            }
        } else {
            lastBlock.setDuration(Math.max(0, podStart - lastBlock.getAbsoluteOffset()));
            contentOffset = lastBlock.getRelativeOffset() + lastBlock.getDuration();
        }
        AdBlock adBlock = new AdBlock(timedAdPod);
        adBlock.setRelativeOffset(contentOffset);
        timeline.addBlock(adBlock);
    }

    /**
     * Stretches the timeline to the end of the playable window: the live content block grows, or
     * after an ad block a new content block starts where the ad ends.
     */
    void updateLastBlockDuration(DynamicTimeline timeline, TimelineBlock lastBlock,
                                 long movingWindowStartPTS, long movingWindowEndPTS) {
        long lastEnd = lastBlock.getAbsoluteOffset() + lastBlock.getDuration();
        if (lastBlock.isAd()) {
            if (movingWindowEndPTS > lastEnd) {
                timeline.addBlock(ContentBlock.create(movingWindowEndPTS - lastEnd, lastEnd,
                        lastBlock.getRelativeOffset()));
            }
        } else if (movingWindowEndPTS > lastBlock.getAbsoluteOffset()) {
            lastBlock.setDuration(movingWindowEndPTS - lastBlock.getAbsoluteOffset());
        }
    }
}
