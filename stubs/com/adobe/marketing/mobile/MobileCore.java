// Stand-in for the Adobe Experience Platform Mobile SDK (not served): MobileCore. Sends nothing;
// each call is recorded in `calls` as {method name, arguments...} so tests can read what it got.
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the Adobe SDK, this stub configures and sends nothing. Each call only appends its name
 * and arguments to calls, and start runs its callback at once with null.
 */
public final class MobileCore {
    public static final List<Object[]> calls = new CopyOnWriteArrayList<>();

    private MobileCore() {
    }

    static void record(Object... call) {
        calls.add(call);
    }

    public static void setApplication(Application app) {
        record("setApplication", app);
    }

    public static void setPrivacyStatus(MobilePrivacyStatus status) {
        record("setPrivacyStatus", status);
    }

    public static void setLogLevel(LoggingMode mode) {
        record("setLogLevel", mode);
    }

    public static void start(AdobeCallback<?> callback) {
        record("start");
        callback.call(null);
    }

    public static void configureWithAppID(String appId) {
        record("configureWithAppID", appId);
    }

    public static void setAdvertisingIdentifier(String adId) {
        record("setAdvertisingIdentifier", adId);
    }

    public static void lifecycleStart(Map<String, String> data) {
        record("lifecycleStart", data);
    }

    public static void lifecyclePause() {
        record("lifecyclePause");
    }

    public static void trackState(String state, Map<String, String> data) {
        record("trackState", state, data);
    }

    public static void trackAction(String action, Map<String, String> data) {
        record("trackAction", action, data);
    }
}
