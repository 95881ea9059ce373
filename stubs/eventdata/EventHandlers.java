/*
 * Keeps only the playback handler; the other handlers and the initialization listener list given
 * to the constructor are ignored.
 */
package eventdata;

import com.jwplayer.pub.api.JWPlayer;
import java.util.List;

/**
 * Stands in for the JW Player SDK (the SDK is not served): the event handlers of every category.
 */
public class EventHandlers {
    public final eventhandlers.PlaybackEventHandler playback;

    public EventHandlers(eventhandlers.TypedEventHandler ads, eventhandlers.TypedEventHandler playlist,
                         eventhandlers.PlaybackEventHandler playback, eventhandlers.TypedEventHandler audio,
                         eventhandlers.TypedEventHandler buffer, eventhandlers.TypedEventHandler captions,
                         eventhandlers.TypedEventHandler controls, eventhandlers.MetadataEventHandler metadata,
                         eventhandlers.QualityEventHandler quality, eventhandlers.FeatureEventHandler related,
                         eventhandlers.FeatureEventHandler sharing, eventhandlers.FeatureEventHandler pip,
                         eventhandlers.TypedEventHandler seek, eventhandlers.TypedEventHandler viewability,
                         eventhandlers.TypedEventHandler volume, eventhandlers.TypedEventHandler general,
                         eventhandlers.TypedEventHandler resize, eventhandlers.TypedEventHandler cast,
                         List<JWPlayer.PlayerInitializationListener> initListeners) {
        this.playback = playback;
    }
}
