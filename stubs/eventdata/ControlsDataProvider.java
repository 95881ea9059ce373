package eventdata;

/**
 * Stands in for the JW Player SDK (the SDK is not served): event data of one category.
 */
public class ControlsDataProvider implements EventDataProvider {
}
