package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK (the SDK is not served): one of the per-category event buses the player factory builds.
 */
public class BufferEventDispatcher extends EventDispatcher {
    public BufferEventDispatcher(Handler handler) {
        super(handler);
    }
}
