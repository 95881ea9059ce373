package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK's internal bus of setup events (SetupEvent), as the UI classes name it.
 */
public class SetupEventBus extends EventDispatcher {
    public SetupEventBus(Handler handler) {
        super(handler);
    }
}
