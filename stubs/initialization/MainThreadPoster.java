package initialization;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK (the SDK is not served): posts setup work to the main thread.
 */
public class MainThreadPoster {
    public MainThreadPoster(Handler handler) {
    }
}
