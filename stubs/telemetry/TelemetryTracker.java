package telemetry;

import android.content.Context;
import com.jwplayer.pub.view.JWPlayerView;

/**
 * Stands in for the JW Player SDK (the SDK is not served): tracks the player for telemetry (sends nothing here).
 */
public class TelemetryTracker {
    public TelemetryTracker(JWPlayerView playerView, String versionName, Context context, eventbus.AdvertisingEventDispatcher advertisingEventDispatcher, eventbus.VolumeEventDispatcher volumeEventDispatcher, eventbus.ResizeEventDispatcher resizeEventDispatcher, eventbus.GeneralEventDispatcher generalEventDispatcher, TelemetryContext telemetryContext, com.longtailvideo.jwplayer.utils.lifecycle.LifecycleEventDispatcher lifecycleEventDispatcher, TelemetryIdGenerator telemetryIdGenerator, TelemetryFlags telemetryFlags, support.Clock clock, TelemetryFormatter telemetryFormatter) {
    }
}
