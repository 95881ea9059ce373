package playercomponents;

/**
 * Stands in for the JW Player SDK (the SDK is not served): a player component.
 */
public interface PlayerComponent {
}
