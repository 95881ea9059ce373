package telemetry;

import android.content.Context;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the context of telemetry.
 */
public class TelemetryContext {
    public TelemetryContext(Context context, com.jwplayer.setup.PlayerEventsEmitter playerEventsEmitter, com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher lifecycleEventDispatcher) {
    }
}
