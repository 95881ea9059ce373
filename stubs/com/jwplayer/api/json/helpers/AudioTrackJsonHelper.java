package com.jwplayer.api.json.helpers;

import com.jwplayer.pub.api.media.audio.AudioTrack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stands in for the JW Player SDK (the SDK is not served): writes audio tracks as JSON.
 */
public class AudioTrackJsonHelper {
    public JSONArray toJsonArray(List<AudioTrack> tracks) {
        JSONArray array = new JSONArray();
        try {
            for (AudioTrack track : tracks) {
                array.put(new JSONObject().put("name", track.getName()).put("language", track.getLanguage())
                        .put("mimeType", track.getMimeType()).put("defaulttrack", track.isDefaultTrack())
                        .put("autoselect", track.isAutoSelect()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }
}
