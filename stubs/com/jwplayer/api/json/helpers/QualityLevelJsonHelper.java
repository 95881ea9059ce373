package com.jwplayer.api.json.helpers;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stands in for the JW Player SDK (the SDK is not served): writes quality levels as JSON.
 */
public class QualityLevelJsonHelper {
    public JSONArray toJsonArray(List<QualityLevel> levels) {
        JSONArray array = new JSONArray();
        try {
            for (QualityLevel level : levels) {
                array.put(new JSONObject().put("label", level.getLabel()).put("width", level.getWidth())
                        .put("height", level.getHeight()).put("bitrate", level.getBitrate())
                        .put("playlistPosition", level.getPlaylistPosition()).put("trackIndex", level.getTrackIndex()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }
}
