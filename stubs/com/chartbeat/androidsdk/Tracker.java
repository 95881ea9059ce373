// Stand-in for the Chartbeat Android SDK (not served): sends nothing; each call is recorded in
// `calls` as {method name, arguments...} so tests can read what it got.
package com.chartbeat.androidsdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Tracker {
    public static final List<Object[]> calls = new CopyOnWriteArrayList<>();

    private Tracker() {
    }

    public static void setupTracker(String accountId, String domain, Context context) {
        calls.add(new Object[]{"setupTracker", accountId, domain});
    }

    public static void trackView(Context context, String viewId, String viewTitle) {
        calls.add(new Object[]{"trackView", viewId, viewTitle});
    }

    public static void setSections(String sections) {
        calls.add(new Object[]{"setSections", sections});
    }

    public static void setAuthors(String authors) {
        calls.add(new Object[]{"setAuthors", authors});
    }

    public static void userLeftView(String viewId) {
        calls.add(new Object[]{"userLeftView", viewId});
    }

    public static void userInteracted() {
        calls.add(new Object[]{"userInteracted"});
    }
}
