/*
 * Maps playhead positions between the absolute stream, which is content plus ads, and content-only
 * time. It does this by scanning the ordered blocks that subclasses supply through getBlockList.
 * Each block has an absolute offset, a relative content offset and a duration, and ad blocks also
 * hold an AdPod. Every public query is built on one of two scans: findTimelineBlock by absolute
 * position, or findContentTimelineBlock by content position. The three update hooks do nothing
 * here, and a subclass overrides them when its block list changes.
 */
package com.brightcove.ssai.timeline;

import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.data.model.SSAIWrapper;
import com.brightcove.ssai.timeline.block.TimelineBlock;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractTimeline implements Timeline {

    private final SSAIWrapper mSSAIWrapper;

    AbstractTimeline(SSAIWrapper ssaiWrapper) {
        mSSAIWrapper = ssaiWrapper;
    }

    /**
     * Inside a content block, the content position is the distance into that block plus the
     * block's content offset. Inside an ad block, it is the ad's content offset, so content time
     * holds still during ads. Example: a content block at absolute 15000 with relative offset
     * 10000 maps absolute 17000 to 12000. A negative position finds no block and gives 0.
     */
    private long findContentPlayheadPositionMs(long absolutePlayheadPositionMs) {
        TimelineBlock timelineBlock = findTimelineBlock(absolutePlayheadPositionMs);
        if (timelineBlock != null) {
            if (timelineBlock.isAd()) {
                return timelineBlock.getRelativeOffset();
            } else {
                return absolutePlayheadPositionMs - timelineBlock.getAbsoluteOffset()
                        + timelineBlock.getRelativeOffset();
            }
        } else {
            return 0;
        }
    }

    /**
     * Positions outside 0..content length return null. Block ends are inclusive, so a position on
     * the boundary between two content blocks resolves to the earlier one.
     */
    private TimelineBlock findContentTimelineBlock(long contentPlayheadPositionMs) {
        if (contentPlayheadPositionMs < 0 || contentPlayheadPositionMs > getContentLength()) {
            return null;
        }
        TimelineBlock contentTimelineBlock = null;
        for (TimelineBlock timelineBlock : getBlockList()) {
            if (!timelineBlock.isAd()) {
                long start = timelineBlock.getRelativeOffset();
                long end = timelineBlock.getRelativeOffset() + timelineBlock.getDuration();
                if (contentPlayheadPositionMs >= start && contentPlayheadPositionMs <= end) {
                    return timelineBlock;
                }
            }
        }
        return contentTimelineBlock;
    }

    /**
     * Within an ad this is the time since the ad block began, e.g. 3000 for absolute 13000 in an
     * ad starting at 10000. Within content it is the content position.
     */
    private long findRelativePosition(long absolutePlayheadPositionMs) {
        TimelineBlock timelineBlock = findTimelineBlock(absolutePlayheadPositionMs);
        if (timelineBlock != null) {
            if (timelineBlock.isAd()) {
                return absolutePlayheadPositionMs - timelineBlock.getAbsoluteOffset();
            } else {
                return getContentPlayheadPosition(absolutePlayheadPositionMs);
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns the first block in list order whose half-open range [start, end) holds the position,
     * or a block whose end equals the total length. With blocks in order, the second test makes
     * the final block catch the end and anything past it. Example: for content 0-10000 and ad
     * 10000-15000, position 15000 resolves to the ad block.
     */
    private TimelineBlock findTimelineBlock(long absolutePlayheadPositionMs) {
        TimelineBlock timelineBlock = null;
        if (absolutePlayheadPositionMs < 0) {
            return timelineBlock;
        }
        for (TimelineBlock tempTimelineBlock : getBlockList()) {
            long start = tempTimelineBlock.getAbsoluteOffset();
            long end = tempTimelineBlock.getAbsoluteOffset() + tempTimelineBlock.getDuration();
            if ((absolutePlayheadPositionMs >= start && absolutePlayheadPositionMs < end)
                    || end == getTotalLength()) {
                timelineBlock = tempTimelineBlock;
                break;
            }
        }
        return timelineBlock;
    }

    private long findTimelineBlockDuration(long absolutePlayheadPositionMs) {
        TimelineBlock timelineBlock = findTimelineBlock(absolutePlayheadPositionMs);
        if (timelineBlock != null && timelineBlock.isAd()) {
            return timelineBlock.getDuration();
        } else {
            return 0;
        }
    }

    private boolean verifyPlayheadPositionBelongsToAdBlock(long absolutePlayheadPositionMs) {
        TimelineBlock timelineBlock = findTimelineBlock(absolutePlayheadPositionMs);
        return timelineBlock != null && timelineBlock.isAd();
    }

    /**
     * Blocks must be in playback order, because every scan here returns the first match.
     */
    abstract List<TimelineBlock> getBlockList();

    SSAIWrapper getSSAIWrapper() {
        return mSSAIWrapper;
    }

    /**
     * The content position is first clamped into 0..content length. Example: content position
     * 12000 in a block with relative offset 10000 and absolute offset 15000 gives 17000. Returns
     * -1 when no content block covers the position.
     */
    @Override
    public long getAbsolutePlayheadPosition(long contentPlayheadPositionMs) {
        if (contentPlayheadPositionMs < 0) {
            contentPlayheadPositionMs = 0;
        } else if (contentPlayheadPositionMs > getContentLength()) {
            contentPlayheadPositionMs = getContentLength();
        }
        TimelineBlock timelineBlock = findContentTimelineBlock(contentPlayheadPositionMs);
        if (timelineBlock != null) {
            long content = contentPlayheadPositionMs - timelineBlock.getRelativeOffset();
            return timelineBlock.getAbsoluteOffset() + content;
        } else {
            return -1;
        }
    }

    @Override
    public AdPod getAdPodAt(long absolutePlayheadPositionMs) {
        TimelineBlock timelineBlock = findTimelineBlock(absolutePlayheadPositionMs);
        return timelineBlock != null && timelineBlock.isAd() ? timelineBlock.getAdPod() : null;
    }

    @Override
    public List<AdPod> getAdPods() {
        List<AdPod> result = new ArrayList<>();
        for (TimelineBlock timelineBlock : getBlockList()) {
            if (timelineBlock.isAd()) {
                result.add(timelineBlock.getAdPod());
            }
        }
        return result;
    }

    @Override
    public long getContentPlayheadPosition(long absolutePlayheadPositionMs) {
        return findContentPlayheadPositionMs(absolutePlayheadPositionMs);
    }

    @Override
    public long getRelativePlayheadPosition(long absolutePlayheadPositionMs) {
        return findRelativePosition(absolutePlayheadPositionMs);
    }

    @Override
    public TimelineBlock getTimelineBlockAt(long absolutePlayheadPositionMs) {
        return findTimelineBlock(absolutePlayheadPositionMs);
    }

    @Override
    public Type getType() {
        return mSSAIWrapper.getTimelineType();
    }

    @Override
    public boolean isPlayingAd(long absolutePlayheadPositionMs) {
        return verifyPlayheadPositionBelongsToAdBlock(absolutePlayheadPositionMs);
    }

    @Override
    public void notifyTimedAdPodFound(AdPod timedAdPod) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void updatePlayableWindow(long movingWindowStartPTS, long movingWindowEndPTS) {

    }

}
