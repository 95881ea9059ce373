package errors;

/**
 * Stands in for the JW Player SDK (the SDK is not served): receives the player's error reports.
 */
public interface ErrorReporter {
    void reportError(String message, int code);

    void onSetupError(String message);
}
