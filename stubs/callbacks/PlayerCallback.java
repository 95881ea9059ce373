package callbacks;

/**
 * Stands in for the JW Player SDK (the SDK is not served): told of a track chosen that the selector does not handle itself.
 */
public interface PlayerCallback {
    void onTrackSelected(int index);
}
