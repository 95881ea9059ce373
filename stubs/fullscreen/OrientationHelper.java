package fullscreen;

/**
 * Stands in for the JW Player SDK (the SDK is not served): helps change the screen orientation.
 */
public class OrientationHelper {
}
