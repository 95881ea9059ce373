/*
 * Tests SSAI timelines built by TimelineFactory, converting between absolute stream time, content
 * time and position within the current ad or content block. A static timeline comes fully formed
 * from a VMAP, and TimelineManager turns playhead ticks into pod start and end events. A dynamic
 * timeline starts empty and grows as the playable window widens and timed ad pods are reported.
 * Pods reported again at the same start are merged into the existing pod.
 */
package com.brightcove.ssai.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brightcove.iab.ssai.BrightcoveSSAI;
import com.brightcove.iab.vmap.Extensions;
import com.brightcove.iab.vmap.VMAP;
import com.brightcove.ssai.ad.AdBreak;
import com.brightcove.ssai.ad.AdBreakMapper;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.AdPodListener;
import com.brightcove.ssai.data.model.SSAIWrapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TimelineTest {

    /**
     * VMAP breaks take microseconds, so every millisecond value is multiplied by 1000. For
     * example, an offset of 30_000 ms becomes 30_000_000 µs.
     */
    private static com.brightcove.iab.vmap.AdBreak vmapBreak(long offsetMs, long... adMs) {
        long[] us = new long[adMs.length];
        for (int i = 0; i < adMs.length; i++) {
            us[i] = adMs[i] * 1000;
        }
        return new com.brightcove.iab.vmap.AdBreak(offsetMs * 1000, us);
    }

    /** A live pod at an absolute position, as timed metadata reports it. */
    private static AdPod livePod(long absoluteStartMs, long... adMs) {
        AdPod pod = AdPod.create(0);
        pod.addAdBreak(AdBreak.create(0, vmapBreak(absoluteStartMs, adMs),
                new AdBreakMapper(Long.MAX_VALUE, Long.MAX_VALUE)));
        return pod;
    }

    @Test
    public void staticTimelineMapsPositionsAndManagerFiresPodStartAndEnd() throws Exception {
        // 60 s of content, a 10 s pre-roll, a two-ad mid-roll at 30 s and a 5 s post-roll; the
        // VMAP lists them out of order.
        VMAP vmap = new VMAP(new Extensions(new BrightcoveSSAI(60_000_000, 80_000_000)),
                Arrays.asList(vmapBreak(30_000, 3_000, 2_000), vmapBreak(60_000, 5_000), vmapBreak(0, 10_000)));
        // Sorted, the absolute layout is: pre-roll 0–10 s, content 10–40 s, mid-roll 40–45 s,
        // content 45–75 s, post-roll 75–80 s.
        Timeline timeline = TimelineFactory.create(new SSAIWrapper(Timeline.Type.STATIC, vmap));

        assertEquals(Timeline.Type.STATIC, timeline.getType());
        assertEquals(60_000, timeline.getContentLength());
        assertEquals(80_000, timeline.getTotalLength());
        // Only the mid-roll gets a marker, and it is given in content time (30 s). The pre-roll
        // and post-roll get none.
        assertEquals(Collections.singletonList(30_000L), timeline.getAdMarkerPositions());
        assertEquals(3, timeline.getAdPods().size());
        // Inside an ad the content position is held at the point where the ad starts. For example,
        // 42 s is in the mid-roll, so content reads 30 s.
        assertEquals(0, timeline.getContentPlayheadPosition(5_000));
        assertEquals(10_000, timeline.getContentPlayheadPosition(20_000));
        assertEquals(30_000, timeline.getContentPlayheadPosition(42_000));
        // Past the mid-roll, 15 s of ads lie before this point, so 50 s absolute is 35 s of
        // content.
        assertEquals(35_000, timeline.getContentPlayheadPosition(50_000));
        assertEquals(50_000, timeline.getAbsolutePlayheadPosition(35_000));
        // Content time 30 s maps to 40 s absolute, the start of the mid-roll, not to 45 s after
        // it.
        assertEquals(40_000, timeline.getAbsolutePlayheadPosition(30_000));
        assertEquals(2_000, timeline.getRelativePlayheadPosition(42_000));
        assertEquals(35_000, timeline.getRelativePlayheadPosition(50_000));
        assertTrue(timeline.isPlayingAd(42_000));
        assertFalse(timeline.getTimelineBlockAt(50_000).isAd());
        // The mid-roll lasts 3 s + 2 s = 5 s.
        assertEquals(5_000, timeline.getAdPodAt(42_000).getDuration());

        final List<String> events = new ArrayList<>();
        TimelineManager manager = new TimelineManager(timeline);
        manager.addAdPodListener(new AdPodListener() {
            @Override
            public void onAdPodStarted(AdPod adPod) {
                events.add("start@" + adPod.getAbsoluteStartPosition());
            }

            @Override
            public void onAdPodEnded(AdPod adPod) {
                events.add("end@" + adPod.getAbsoluteStartPosition());
            }
        });
        manager.onTick(0, 1_000);
        // The tick from 1 s to 12 s crosses the pre-roll's end at 10 s. The next tick, up to 44 s,
        // enters the mid-roll, which starts at 40 s.
        manager.onTick(1_000, 12_000);
        manager.onTick(12_000, 44_000);
        assertTrue(manager.isPlayingAd());
        assertEquals(5_000, manager.getCurrentRelativeDuration());
        // The position within the pod is 44 s − 40 s = 4 s, and the second ad starts at 40 s + 3 s
        // = 43 s.
        assertEquals(4_000, manager.getCurrentRelativePlayheadPosition());
        assertEquals(43_000, ((com.brightcove.ssai.ad.Ad) manager.getPlayingAd()).getAbsoluteStartPosition());
        manager.onTick(44_000, 46_000);
        // After leaving the pod, the relative duration is the full 60 s of content.
        assertEquals(60_000, manager.getCurrentRelativeDuration());
        manager.onTick(46_000, 90_000);
        // A tick to 90 s, past the 80 s total, leaves the playhead at 46 s.
        assertEquals(46_000, manager.getCurrentAbsolutePlayheadPosition());
        manager.onTick(46_000, 76_000);
        manager.onComplete(80_000);
        // Each pod fires one start and one end, in stream order, and each is tagged with its
        // absolute start.
        assertEquals(Arrays.asList("start@0", "end@0", "start@40000", "end@40000", "start@75000", "end@75000"), events);
    }

    @Test
    public void dynamicTimelineGrowsWithWindowAndTimedPods() throws Exception {
        Timeline timeline = TimelineFactory.create(new SSAIWrapper(Timeline.Type.DYNAMIC, null));
        assertEquals(Timeline.Type.DYNAMIC, timeline.getType());

        TimelineUpdateHelper.updatePlayableWindow(timeline, 0, 30_000);
        assertEquals(30_000, timeline.getContentLength());
        TimelineUpdateHelper.notifyAdPodFound(timeline, livePod(20_000, 10_000));
        // The 10 s pod at 20 s takes 10 s of the 30 s window away from content.
        assertEquals(20_000, timeline.getContentLength());
        assertEquals(30_000, timeline.getTotalLength());
        TimelineUpdateHelper.updatePlayableWindow(timeline, 0, 45_000);

        // The window grows to 45 s, of which 10 s is ad, leaving 35 s of content.
        assertEquals(35_000, timeline.getContentLength());
        assertEquals(45_000, timeline.getTotalLength());
        assertTrue(timeline.isPlayingAd(25_000));
        assertEquals(20_000, timeline.getContentPlayheadPosition(25_000));
        // The point 40 s lies after the pod, so it maps to 40 s − 10 s = 30 s of content. The
        // reverse mapping gives 30 s back as 40 s.
        assertEquals(30_000, timeline.getContentPlayheadPosition(40_000));
        assertEquals(40_000, timeline.getAbsolutePlayheadPosition(30_000));
        // A dynamic timeline produces no ad markers.
        assertTrue(timeline.getAdMarkerPositions().isEmpty());

        TimelineUpdateHelper.reset(timeline);
        assertEquals(0, timeline.getTotalLength());
        assertTrue(timeline.getAdPods().isEmpty());
    }

    @Test
    public void reportedPodThatGrowsUpdatesDynamicLengths() throws Exception {
        Timeline timeline = TimelineFactory.create(new SSAIWrapper(Timeline.Type.DYNAMIC, null));
        timeline.updatePlayableWindow(0, 30_000);
        AdPod first = livePod(20_000, 10_000);
        timeline.notifyTimedAdPodFound(first);

        // The same pod reported again with a second break: it merges into the existing block.
        AdPod again = livePod(20_000, 10_000);
        again.addAdBreak(livePod(30_000, 5_000).getAdBreaks().get(0));
        timeline.notifyTimedAdPodFound(again);

        // The second report starts at the same 20 s, so it merges into the first pod, which keeps
        // its identity and now spans 20–35 s.
        assertEquals(1, timeline.getAdPods().size());
        assertSame(first, timeline.getAdPodAt(32_000));
        assertEquals(15_000, first.getDuration());
        // The pod's end at 35 s sets the total past the 30 s window, and content stays at 35 s −
        // 15 s = 20 s.
        assertEquals(35_000, timeline.getTotalLength());
        assertEquals(20_000, timeline.getContentLength());
        assertNotNull(timeline.getTimelineBlockAt(34_000).getAdPod());
    }
}
