package com.longtailvideo.jwplayer.player;

import android.os.Handler;
import androidx.lifecycle.Lifecycle;
import com.jwplayer.pub.view.JWPlayerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the JW Player SDK (the SDK is not served): tracks whether the player view is viewable and tells its buses.
 */
public class ViewabilityTracker {
    public final List<eventbus.ViewabilityEventDispatcher> listeners = new ArrayList<>();

    public ViewabilityTracker(Lifecycle lifecycle, Handler handler, JWPlayerView playerView,
                              model.CoreStateForwarder coreStateForwarder, eventbus.GeneralEventDispatcher generalEvents,
                              eventbus.AdvertisingEventDispatcher adEvents) {
    }
}
