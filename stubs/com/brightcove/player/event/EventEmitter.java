// Stand-in for the Brightcove Player SDK (not served): event bus of a player or catalog.
package com.brightcove.player.event;

import java.util.Map;

public interface EventEmitter {
    /** Registers the listener and returns a token for off(String, int). */
    int on(String eventType, EventListener listener);

    void off(String eventType, int token);

    void off();

    void emit(String eventType, Map<String, Object> properties);
}
