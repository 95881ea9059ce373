// Stand-in for the Adobe Experience Platform Mobile SDK (not served): a media session tracker. Sends
// nothing; each call is recorded in `calls` as {method name, arguments...}.
package com.adobe.marketing.mobile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaTracker {
    public final List<Object[]> calls = new CopyOnWriteArrayList<>();

    public void trackSessionStart(Map<String, Object> mediaInfo, Map<String, String> contextData) {
        calls.add(new Object[]{"trackSessionStart", mediaInfo, contextData});
    }

    public void trackPlay() {
        calls.add(new Object[]{"trackPlay"});
    }

    public void trackPause() {
        calls.add(new Object[]{"trackPause"});
    }

    public void trackComplete() {
        calls.add(new Object[]{"trackComplete"});
    }

    public void trackSessionEnd() {
        calls.add(new Object[]{"trackSessionEnd"});
    }

    public void trackError(String errorId) {
        calls.add(new Object[]{"trackError", errorId});
    }

    public void trackEvent(Media.Event event, Map<String, Object> info, Map<String, String> data) {
        calls.add(new Object[]{"trackEvent", event, info, data});
    }

    public void updatePlayhead(double time) {
        calls.add(new Object[]{"updatePlayhead", time});
    }
}
