package callback;

/**
 * Receives a view's size once it is known; the value is an android.graphics.Point.
 */
public interface SizeCallback {
    void onSize(Object size);
}
