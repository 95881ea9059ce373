// Stand-in for the Brightcove Player SDK (not served): receives emitted events.
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
