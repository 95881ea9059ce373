package messaging;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import org.json.JSONArray;

/**
 * Stands in for the JW Player SDK (the SDK is not served): receives the track selector's quality and audio reports for a player.
 */
public interface EventSink {
    void onQualityLevels(String playerId, JSONArray levels);

    void onCurrentQualityChanged(String playerId, JSONArray levels, int index);

    void onVisualQuality(String playerId, boolean auto, QualityLevel level, String reason);

    void onAudioTracks(String playerId, JSONArray tracks, int index);
}
