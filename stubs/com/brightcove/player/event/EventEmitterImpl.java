// Stand-in for the Brightcove Player SDK (not served): delivers events to the listeners registered
// for their name, synchronously on the emitting thread.
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventEmitterImpl implements EventEmitter {
    private final Map<Integer, Map.Entry<String, EventListener>> listeners = new LinkedHashMap<>();
    private int nextToken;

    @Override
    public synchronized int on(String eventType, EventListener listener) {
        int token = nextToken++;
        listeners.put(token, Map.entry(eventType, listener));
        return token;
    }

    @Override
    public synchronized void off(String eventType, int token) {
        // Unlike the Brightcove emitter, which looks the token up under the given event type, this
        // stub ignores eventType and removes the listener by token alone.
        listeners.remove(token);
    }

    @Override
    public synchronized void off() {
        listeners.clear();
    }

    @Override
    public void emit(String eventType, Map<String, Object> properties) {
        Event event = new Event(eventType);
        if (properties != null) {
            event.properties.putAll(properties);
        }
        ArrayList<Map.Entry<String, EventListener>> targets;
        synchronized (this) {
            targets = new ArrayList<>(listeners.values());
        }
        for (Map.Entry<String, EventListener> entry : targets) {
            if (entry.getKey().equals(eventType)) {
                entry.getValue().processEvent(event);
            }
        }
    }
}
