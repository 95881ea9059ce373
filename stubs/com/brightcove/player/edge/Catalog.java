// Stand-in for the Brightcove Player SDK (not served): the video catalog. Instead of asking the
// Brightcove service it looks the id up in the videos listed in data/catalog.json beside this class
// and answers at once, with the video or with a "not found" error. Each id asked for is kept in
// `lookups` so tests can read it.
package com.brightcove.player.edge;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Catalog {
    public static final List<String> lookups = new CopyOnWriteArrayList<>();
    private final EventEmitter eventEmitter;
    private final String account;
    private final String policy;

    Catalog(EventEmitter eventEmitter, String account, String policy) {
        this.eventEmitter = eventEmitter;
        this.account = account;
        this.policy = policy;
    }

    public void findVideoByID(String videoId, HttpRequestConfig config, VideoListener listener) {
        lookups.add(videoId);
        try (InputStream in = Catalog.class.getResourceAsStream("data/catalog.json")) {
            JSONArray videos = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("videos");
            for (int i = 0; i < videos.length(); i++) {
                JSONObject video = videos.getJSONObject(i);
                if (video.getString("id").equals(videoId)) {
                    listener.onVideo(new Video(videoId, video.optString("name"), video.getInt("duration"), video.optString("src")));
                    return;
                }
            }
            listener.onError(Collections.singletonList(new CatalogError("Video not found: " + videoId)));
        } catch (Exception e) {
            listener.onError(Collections.singletonList(new CatalogError(String.valueOf(e.getMessage()))));
        }
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private final String account;
        private String policy;

        public Builder(EventEmitter eventEmitter, String account) {
            this.eventEmitter = eventEmitter;
            this.account = account;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Catalog build() {
            return new Catalog(eventEmitter, account, policy);
        }
    }
}
