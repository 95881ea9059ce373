package fullscreen;

/**
 * Stands in for the JW Player SDK (the SDK is not served): helps show the fullscreen dialog.
 */
public class DialogHelper {
}
