package eventbus;

import android.os.Handler;

/**
 * Stands in for the JW Player SDK's internal bus of the events a UI view model is created with, as the UI classes name it.
 */
public class ViewModelEventBus extends EventDispatcher {
    public ViewModelEventBus(Handler handler) {
        super(handler);
    }
}
