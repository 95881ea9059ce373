package fullscreen;

/**
 * Stands in for the JW Player SDK (the SDK is not served): helps hide and show the system bars.
 */
public class SystemUiHelper {
}
