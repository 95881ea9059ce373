// Stand-in for the Adobe Experience Platform Mobile SDK (not served): the Media extension. Objects
// are plain maps; every tracker made is kept in `trackers`.
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Media {
    public static final List<MediaTracker> trackers = new CopyOnWriteArrayList<>();

    public enum MediaType { Video, Audio }

    public enum Event { AdBreakStart, AdBreakComplete, AdStart, AdComplete, AdSkip, ChapterStart, ChapterComplete, ChapterSkip, SeekStart, SeekComplete, BufferStart, BufferComplete, BitrateChange, StateStart, StateEnd }

    private Media() {
    }

    /**
     * Only records the call through MobileCore.record; unlike the Adobe SDK, this stub registers
     * no extension.
     */
    public static void registerExtension() throws InvalidInitException {
        MobileCore.record("registerExtension", "Media");
    }

    /**
     * Unlike the Adobe SDK, whose Media class has no public trackers list, this stub adds each new
     * tracker to one.
     */
    public static MediaTracker createTracker() {
        MediaTracker tracker = new MediaTracker();
        trackers.add(tracker);
        return tracker;
    }

    public static HashMap<String, Object> createMediaObject(String name, String id, double length, String streamType, MediaType mediaType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("media.name", name);
        map.put("media.id", id);
        map.put("media.length", length);
        map.put("media.streamType", streamType);
        map.put("media.type", mediaType);
        return map;
    }

    public static HashMap<String, Object> createAdBreakObject(String name, long position, double startTime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adbreak.name", name);
        map.put("adbreak.position", position);
        map.put("adbreak.starttime", startTime);
        return map;
    }

    public static HashMap<String, Object> createAdObject(String name, String id, long position, double length) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ad.name", name);
        map.put("ad.id", id);
        map.put("ad.position", position);
        map.put("ad.length", length);
        return map;
    }
}
