/*
 * Tracks playback against a Timeline. Each tick sets the absolute playhead, asks whether it is in
 * an ad, and caches the duration and playhead relative to the current pod or to the content.
 * Listeners hear onAdPodStarted and onAdPodEnded only when the ad state flips, and the ended event
 * carries the pod saved at the start. onComplete closes an open pod, and reset clears state and
 * listeners without touching the timeline.
 */
package com.brightcove.ssai.timeline;

import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdBreak;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.AdPodListener;
import com.brightcove.ssai.player.PlaybackListener;
import com.brightcove.ssai.timeline.ticker.TickerObserver;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This class manages the current index of the timeline.
 */

public class TimelineManager implements TickerObserver, PlaybackListener {

    /**
     * Insertion-ordered with no duplicates: adding the same listener twice returns false and it is
     * notified once.
     */
    private Set<AdPodListener> mAdPodListeners = new LinkedHashSet<>();
    private long mAbsolutePlayheadPositionMs;
    private final Timeline mTimeline;
    private boolean mIsPlayingAd;
    private long mCurrentRelativeDuration;
    private long mCurrentRelativePlayheadPosition;
    /**
     * Kept so the ended event can report the pod that started, since getAdPodAt no longer returns
     * it once the playhead has left the ad.
     */
    private AdPod mSavedAdPod;

    public TimelineManager(Timeline timeline) {
        mTimeline = timeline;
    }

    private void onAdPodEnded(AdPod adPod) {
        for (AdPodListener adPodListener : mAdPodListeners) {
            adPodListener.onAdPodEnded(adPod);
        }
    }

    private void onAdPodStarted(AdPod adPod) {
        for (AdPodListener adPodListener : mAdPodListeners) {
            adPodListener.onAdPodStarted(adPod);
        }
    }

    /**
     * Example: ticks at 9000 (content), 10000 (ad) and 15000 (content) fire started at 10000 with
     * the pod found there. They then fire ended at 15000 with that same pod. Repeated ticks in the
     * same state fire nothing.
     */
    private void updateAdState(boolean isAd) {
        if (mIsPlayingAd != isAd) {
            mIsPlayingAd = isAd;
            if (mIsPlayingAd) {
                mSavedAdPod = mTimeline.getAdPodAt(mAbsolutePlayheadPositionMs);
                onAdPodStarted(mSavedAdPod);
            } else {
                onAdPodEnded(mSavedAdPod);
                mSavedAdPod = null;
            }
        }
    }

    public boolean addAdPodListener(AdPodListener adPodListener) {
        return mAdPodListeners.add(adPodListener);
    }

    public long getContentLength() {
        return mTimeline.getContentLength();
    }

    /**
     * Goes from pod to break to ad at the current absolute position, returning null wherever a
     * level is missing.
     */
    public Ad getPlayingAd() {
        AdPod adPod = getPlayingAdPod();
        if (adPod != null) {
            AdBreak adBreak = adPod.getAdBreakAt(mAbsolutePlayheadPositionMs);
            if (adBreak != null) {
                return adBreak.getAdAt(mAbsolutePlayheadPositionMs);
            }
        }
        return null;
    }

    public AdPod getPlayingAdPod() {
        return mTimeline.getAdPodAt(mAbsolutePlayheadPositionMs);
    }

    public long getTotalLength() {
        return mTimeline.getTotalLength();
    }

    @Override
    public void onComplete(long completedTimelinePTS) {
        // Ends an open pod; while content plays the call has no effect.
        updateAdState(false);
    }

    @Override
    public void onPause(long pausedTimelinePTS) {
        // No op
    }

    @Override
    public void onPlay(long playingTimelinePTS) {
        // No op
    }

    @Override
    public void onTick(long previousTimelinePTS, long tickTimelinePTS) {
        // Ticks past the total length are dropped, leaving the values from the last accepted tick.
        if (tickTimelinePTS > mTimeline.getTotalLength()) {
            // We are beyond the total length of the timeline, do not dispatch a tick
            return;
        }
        mAbsolutePlayheadPositionMs = tickTimelinePTS;
        if (tickTimelinePTS > mTimeline.getTotalLength()) {
            // Clamp just below the end of the timeline
            mAbsolutePlayheadPositionMs = mTimeline.getTotalLength() - 1;
        }
        // Get playhead state
        boolean adPlaying = mTimeline.isPlayingAd(mAbsolutePlayheadPositionMs);
        updateAdState(adPlaying);

        long currentRelativeDuration;
        if (adPlaying) {
            AdPod adPod = mTimeline.getAdPodAt(mAbsolutePlayheadPositionMs);
            // In an ad, duration and position are relative to the pod: a 15000 ms pod entered 3000
            // ms ago gives 15000 and 3000. In content, both refer to content time.
            currentRelativeDuration = (adPod != null) ? adPod.getDuration() : 0L;
        } else {
            currentRelativeDuration = mTimeline.getContentLength();
        }
        long currentRelativePlayhead = mTimeline.getRelativePlayheadPosition(
                mAbsolutePlayheadPositionMs);
        mCurrentRelativeDuration = currentRelativeDuration;
        mCurrentRelativePlayheadPosition = currentRelativePlayhead;
    }

    public boolean removeAdPodListener(AdPodListener adPodListener) {
        return mAdPodListeners.remove(adPodListener);
    }

    public void removeAllAdPodListeners() {
        mAdPodListeners.clear();
    }

    /**
     * Does not fire onAdPodEnded for an open pod, and drops every listener.
     */
    public void reset() {
        mAbsolutePlayheadPositionMs = 0;
        mIsPlayingAd = false;
        mCurrentRelativeDuration = 0;
        mCurrentRelativePlayheadPosition = 0;
        mSavedAdPod = null;
        removeAllAdPodListeners();
    }

    public long getCurrentAbsolutePlayheadPosition() {
        return mAbsolutePlayheadPositionMs;
    }

    public long getCurrentRelativeDuration() {
        return mCurrentRelativeDuration;
    }


    public long getCurrentRelativePlayheadPosition() {
        return mCurrentRelativePlayheadPosition;
    }

    public Timeline getTimeline() {
        return mTimeline;
    }

    public boolean isPlayingAd() {
        return mIsPlayingAd;
    }

}
