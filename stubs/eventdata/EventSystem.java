package eventdata;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the event handlers with the internal (primary) and public (secondary) buses.
 */
public class EventSystem {
    public final EventHandlers handlers;
    public final EventDispatchers primary;
    public final EventDispatchers secondary;

    public EventSystem(EventHandlers handlers, EventDispatchers primary, EventDispatchers secondary) {
        this.handlers = handlers;
        this.primary = primary;
        this.secondary = secondary;
    }
}
