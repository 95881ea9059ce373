// Stands in for the Brightcove SSAI SDK (not served): the playhead ticks, from the previous to the new position.
package com.brightcove.ssai.timeline.ticker;

public interface TickerObserver {

    void onTick(long previousTimelinePTS, long tickTimelinePTS);
}
