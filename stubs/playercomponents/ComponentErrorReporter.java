package playercomponents;

/**
 * Stands in for the JW Player SDK (the SDK is not served): reports the components' errors as setup errors.
 */
public class ComponentErrorReporter {
    public ComponentErrorReporter(eventbus.GeneralEventDispatcher generalEvents) {
    }
}
