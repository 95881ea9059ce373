/*
 * Builds a fixed timeline once, during construction, from the VMAP in the SSAI wrapper. Ad breaks
 * are sorted by time offset and walked in order. Each stretch of content before a break becomes a
 * content block, and breaks that share a content offset merge into one ad pod. Content and payload
 * lengths come from the Brightcove SSAI extension, converted from microseconds to milliseconds.
 */
package com.brightcove.ssai.timeline;

import com.brightcove.iab.ssai.BrightcoveSSAI;
import com.brightcove.iab.vmap.VMAP;
import com.brightcove.ssai.ad.AdBreak;
import com.brightcove.ssai.ad.AdBreakMapper;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.data.model.SSAIWrapper;
import com.brightcove.ssai.timeline.block.AdBlock;
import com.brightcove.ssai.timeline.block.ContentBlock;
import com.brightcove.ssai.timeline.block.TimelineBlock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class StaticTimeline extends AbstractTimeline {

    private Deque<TimelineBlock> mBlockList = new ArrayDeque<>();
    private long mContentLength;
    private long mPayloadLength;

    StaticTimeline(SSAIWrapper ssaiWrapper) throws Exception {
        super(ssaiWrapper);
        createTimeline();
    }

    /**
     * Breaks at the same content offset, such as back-to-back ads in one mid-roll, join the last
     * block's pod instead of creating a second ad block.
     */
    private void addAdBreak(AdBreak adBreak, long relativeOffsetMs) {
        // Check if the previous block is an ad block with the same relative offset
        boolean addAdBreakToTimelineBlock = false;
        TimelineBlock lastTimelineBlock = mBlockList.peekLast();
        if (lastTimelineBlock != null && lastTimelineBlock.isAd()) {
            if (lastTimelineBlock.getRelativeOffset() == relativeOffsetMs) {
                addAdBreakToTimelineBlock = true;
                lastTimelineBlock.getAdPod().addAdBreak(adBreak);
            }
        }
        if (!addAdBreakToTimelineBlock) {
            AdPod adPod = AdPod.create(relativeOffsetMs);
            adPod.addAdBreak(adBreak);
            AdBlock adBlock = new AdBlock(adPod);
            mBlockList.add(adBlock);
        }
    }

    private void addContentBlock(long durationMs, long absoluteOffsetMs,
                                 long relativeOffsetMs) {
        ContentBlock contentBlock = ContentBlock.create(durationMs, absoluteOffsetMs,
                relativeOffsetMs);
        mBlockList.addLast(contentBlock);
    }

    /**
     * The TreeSet sorts offsets and removes duplicates. Offset 0 and offsets at or past the
     * content length get no marker. For example, with content 60000 and pods at 0, 30000 and
     * 60000, only 30000 remains.
     */
    private List<Long> calculateAdMarkers() {
        Set<Long> adMarkers = new TreeSet<>();
        for (TimelineBlock timelineBlock : mBlockList) {
            if (timelineBlock.isAd()) {
                long offset = timelineBlock.getRelativeOffset();
                if (offset != 0 && offset < getContentLength()) {
                    adMarkers.add(timelineBlock.getRelativeOffset());
                }
            }
        }
        return new ArrayList<>(adMarkers);
    }

    private void createTimeline() throws Exception {
        VMAP vmap = getSSAIWrapper().getVMAP();
        BrightcoveSSAI brightcoveSSAI = vmap.getExtensions().getBrightcoveSSAI();
        // Integer division truncates to whole milliseconds.
        mContentLength = brightcoveSSAI.getContentLengthUs() / 1000;
        mPayloadLength = brightcoveSSAI.getPayloadLengthUs() / 1000;

        List<com.brightcove.iab.vmap.AdBreak> vmapAdBreaks = vmap.getAdBreakList();
        Collections.sort(vmapAdBreaks, new SortByAbsoluteOffset());

        // absoluteOffsetMs totals the ad time placed so far and relativeOffsetMs the content time
        // placed so far. A content block's absolute start is their sum.
        long absoluteOffsetMs = 0;
        long relativeOffsetMs = 0;

        for (com.brightcove.iab.vmap.AdBreak vmapAdBreak : vmapAdBreaks) {
            // Create a mapper based on the VMAP's extension values
            final AdBreakMapper adBreakMapper = new AdBreakMapper(mContentLength, mPayloadLength);
            AdBreak adBreak = AdBreak.create(absoluteOffsetMs, vmapAdBreak, adBreakMapper);

            // Subtracting the ad time so far from the break's absolute start gives its content
            // offset. Example with 60000 ms of content: a 10000 ms pre-roll gives 0 and no content
            // block. A mid-roll at absolute 40000 then gives 30000, so a 30000 ms content block is
            // added at absolute 10000, relative 0.
            long contentOffsetMs = adBreak.getAbsoluteStartPosition() - absoluteOffsetMs;

            if (contentOffsetMs > relativeOffsetMs) {
                long durationMs = contentOffsetMs - relativeOffsetMs;
                addContentBlock(durationMs, absoluteOffsetMs + relativeOffsetMs,
                        relativeOffsetMs);
                relativeOffsetMs += durationMs;
            }
            addAdBreak(adBreak, contentOffsetMs);
            absoluteOffsetMs += adBreak.getDuration();
        }

        // Check if we still have a difference, this could be because we should be playing content still
        if (relativeOffsetMs < mContentLength) {
            // Continuing the example, a 15000 ms mid-roll leaves the last 30000 ms of content at
            // absolute 55000, relative 30000.
            addContentBlock(mContentLength - relativeOffsetMs, absoluteOffsetMs + relativeOffsetMs,
                    relativeOffsetMs);
        }

    }

    @Override
    public List<Long> getAdMarkerPositions() {
        return calculateAdMarkers();
    }

    @Override
    public long getContentLength() {
        return mContentLength;
    }

    @Override
    List<TimelineBlock> getBlockList() {
        return new ArrayList<>(mBlockList);
    }

    /**
     * The total is the payload length read from the extension, not a sum of block durations.
     */
    @Override
    public long getTotalLength() {
        return mPayloadLength;
    }

    @Override
    public boolean isPlayingAd(long absolutePlayheadPositionMs) {
        return super.isPlayingAd(absolutePlayheadPositionMs);
    }

    /**
     * Compares two VMAP AdBreaks by time offset
     */
    private class SortByAbsoluteOffset implements Comparator<com.brightcove.iab.vmap.AdBreak> {
        @Override
        public int compare(com.brightcove.iab.vmap.AdBreak lhs, com.brightcove.iab.vmap.AdBreak rhs) {
            // Explicit comparisons avoid narrowing a long difference to an int. Equal offsets
            // compare as 0, and Collections.sort keeps their list order.
            return (lhs.getTimeOffsetUs() < rhs.getTimeOffsetUs()) ? -1 :
                    (lhs.getTimeOffsetUs() > rhs.getTimeOffsetUs()) ? 1 : 0;

        }
    }

}
