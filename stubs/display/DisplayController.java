package display;

/**
 * Stands in for the JW Player SDK (the SDK is not served): switches the player's display on and off.
 */
public interface DisplayController {
    void setEnabled(boolean enabled);
}
