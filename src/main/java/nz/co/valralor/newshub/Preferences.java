package nz.co.valralor.newshub;

import android.content.Context;
import android.content.SharedPreferences;

import app.support.ConnectivityObservers;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's settings, kept in the app's shared preferences.
 */
public class Preferences {
    private static final String KEY_SHOW_TOUR = "show_tour";
    private static final String KEY_REGION_OVERRIDE = "region_override";
    private static final String KEY_SKIPPED_UPDATE_BUILD = "skipped_update_build";
    private static final String KEY_NOTIFICATIONS_ENABLED = "notifications_enabled";
    private static final String KEY_DISMISSED_ARTICLE_ID = "dismissed_article_id";

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /** True until the tour has been left once. */
    public boolean isFirstLaunch() {
        return prefs.getBoolean(KEY_SHOW_TOUR, true);
    }

    public void setShowTour(boolean showTour) {
        prefs.edit().putBoolean(KEY_SHOW_TOUR, showTour).apply();
    }

    /** Emits the region the user picked, or NoValue when none, now and on every change. */
    public Observable observeRegionOverride() {
        return ConnectivityObservers.observePreference(prefs, KEY_REGION_OVERRIDE);
    }

    public void setRegionOverride(String region) {
        prefs.edit().putString(KEY_REGION_OVERRIDE, region).apply();
    }

    /** The recommended build the user chose to skip, or null. */
    public Integer getSkippedUpdateBuild() {
        return prefs.contains(KEY_SKIPPED_UPDATE_BUILD) ? prefs.getInt(KEY_SKIPPED_UPDATE_BUILD, 0) : null;
    }

    public void setSkippedUpdateBuild(int buildNumber) {
        prefs.edit().putInt(KEY_SKIPPED_UPDATE_BUILD, buildNumber).apply();
    }

    public boolean isNotificationsEnabled() {
        return prefs.getBoolean(KEY_NOTIFICATIONS_ENABLED, true);
    }

    public void setNotificationsEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    /** The breaking-news article the user closed, so its banner stays hidden. */
    public String getDismissedArticleId() {
        return prefs.getString(KEY_DISMISSED_ARTICLE_ID, null);
    }

    public void dismissArticle(String articleId) {
        prefs.edit().putString(KEY_DISMISSED_ARTICLE_ID, articleId).apply();
    }
}
