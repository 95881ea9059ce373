/*
 * Builds a timeline that starts as a single dynamic content block and changes as ad pods are found
 * and the playable window moves. Each change goes through DynamicTimelineUpdater and is followed
 * by updateLengthValues, so the cached lengths are correct only after those calls. reset returns
 * the list to its single starting block.
 */
package com.brightcove.ssai.timeline;

import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.data.model.SSAIWrapper;
import com.brightcove.ssai.timeline.block.ContentBlock;
import com.brightcove.ssai.timeline.block.TimelineBlock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

class DynamicTimeline extends AbstractTimeline {

    /**
     * Kept in playback order; addBlock appends at the tail.
     */
    private Deque<TimelineBlock> mBlockList = new ArrayDeque<>();
    private DynamicTimelineUpdater mDynamicTimelineUpdater;
    private long mContentLength;
    private long mTotalLength;

    DynamicTimeline(SSAIWrapper ssaiWrapper) {
        super(ssaiWrapper);
        mBlockList.add(ContentBlock.createDynamicBlock());
        this.mDynamicTimelineUpdater = new DynamicTimelineUpdater();

    }

    /**
     * Only ad blocks are tested, with inclusive bounds at both ends. A pod collides when its start
     * or its end lies inside a block: for an ad block spanning 30000-45000, a pod spanning
     * 44000-60000 matches. A pod that starts before a block and ends after it is not matched,
     * since only its endpoints are checked.
     */
    private Optional<TimelineBlock> findCollidingTimelineBlockWithAdPod(Deque<TimelineBlock> timelineBlockList,
                                                                        AdPod timedAdPod) {
        long startTime = timedAdPod.getAbsoluteStartPosition();
        long endTime = timedAdPod.getAbsoluteEndPosition();
        TimelineBlock foundTimelineBlock = null;
        for (TimelineBlock timelineBlock : timelineBlockList) {
            if (!timelineBlock.isAd()) {
                // Content blocks cannot collide
                continue;
            }
            long blockStart = timelineBlock.getAbsoluteOffset();
            long blockEnd = timelineBlock.getAbsoluteOffset() + timelineBlock.getDuration();

            // Check if either the start or the end falls within the timeline block
            boolean startFallsInBucket = (startTime >= blockStart && startTime <= blockEnd);
            boolean endFallsWithinBucket = (endTime >= blockStart && endTime <= blockEnd);
            if (startFallsInBucket || endFallsWithinBucket) {
                foundTimelineBlock = timelineBlock;
                break;
            }
        }
        return Optional.ofNullable(foundTimelineBlock);
    }

    /**
     * Content length sums the non-ad durations and total length sums all blocks. For example,
     * content of 20000 and an ad of 5000 give 20000 and 25000.
     */
    private void updateLengthValues() {
        mContentLength = 0L;
        mTotalLength = 0L;
        for (TimelineBlock timelineBlock : mBlockList) {
            if (!timelineBlock.isAd()) {
                mContentLength += timelineBlock.getDuration();
            }
            mTotalLength += timelineBlock.getDuration();
        }
    }

    void addBlock(TimelineBlock timelineBlock) {
        mBlockList.add(timelineBlock);
    }

    @Override
    public List<Long> getAdMarkerPositions() {
        // A dynamic timeline does not allow for retrieving of ad break content offsets
        return new ArrayList<>();
    }

    @Override
    public long getContentLength() {
        return mContentLength;
    }

    /**
     * A new list, so the base-class scans iterate over a snapshot of the deque.
     */
    @Override
    List<TimelineBlock> getBlockList() {
        return new ArrayList<>(mBlockList);
    }

    @Override
    public long getTotalLength() {
        return mTotalLength;
    }

    @Override
    public void notifyTimedAdPodFound(AdPod foundTimedAdPod) {
        // A null pod throws before any block changes.
        Objects.requireNonNull(foundTimedAdPod, "AdPod must not be null");
        Optional<TimelineBlock> optionalTimelineBlock =
                findCollidingTimelineBlockWithAdPod(mBlockList, foundTimedAdPod);
        // Both an update to an existing ad block and a new block change the lengths.
        if (optionalTimelineBlock.isPresent() && optionalTimelineBlock.get().isAd()) {
            // Update existing AdBlock if it exists
            mDynamicTimelineUpdater.updateAdBlock(optionalTimelineBlock.get(), foundTimedAdPod);
        } else {
            // Add new AdBlock
            mDynamicTimelineUpdater.addNewAdBlock(this, foundTimedAdPod);
        }
        updateLengthValues();

    }

    @Override
    public void reset() {
        mBlockList.clear();
        mBlockList.add(ContentBlock.createDynamicBlock());
        updateLengthValues();
    }

    @Override
    public void updatePlayableWindow(long movingWindowStartPTS, long movingWindowEndPTS) {
        // getLast would throw on an empty deque; the constructor and reset both leave one block in
        // place.
        mDynamicTimelineUpdater.updateLastBlockDuration(this, mBlockList.getLast(),
                movingWindowStartPTS, movingWindowEndPTS);
        updateLengthValues();
    }

}
