package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK (the SDK is not served): one of the per-category event buses the player factory builds.
 */
public class VolumeEventDispatcher extends EventDispatcher {
    public VolumeEventDispatcher(Handler handler) {
        super(handler);
    }
}
