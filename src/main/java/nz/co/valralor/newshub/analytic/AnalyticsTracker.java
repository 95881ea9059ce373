/*
 * Gives Tracker empty bodies for the screen, swipe, push, location, notification and privacy
 * calls, so a backend overrides only what it records. The three Chartbeat calls and both
 * media-session factories get no body here. Every concrete subclass must therefore implement them
 * itself.
 */
package nz.co.valralor.newshub.analytic;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.StoryItem;

/**
 * Base of the analytics backends: every call does nothing unless a backend overrides it.
 */
public abstract class AnalyticsTracker implements Tracker {
    @Override
    public void initTracker(Application app) {
    }

    @Override
    public void trackRegionsView() {
    }

    @Override
    public void trackWeatherRegion(String regionName) {
    }

    @Override
    public void trackMenuView() {
    }

    @Override
    public void trackCategoryView(Category category) {
    }

    @Override
    public void trackArticleView(StoryItem storyItem) {
    }

    @Override
    public void trackHeroTap(Category category, StoryItem storyItem) {
    }

    /**
     * Left empty, a backend ignores App.onAccessGranted and onAccessDenied unless it overrides
     * this.
     */
    @Override
    public void setPrivacyOptIn(boolean optedIn) {
    }

    @Override
    public void trackPushClick(String creativeId) {
    }

    /**
     * Location updates are dropped unless a backend overrides this.
     */
    @Override
    public void updateLocation(Context context, Location location) {
    }

    @Override
    public void trackSwipe() {
    }

    @Override
    public void trackScrolledToEnd(Category category) {
    }

    @Override
    public void trackWebViewSwipe() {
    }

    @Override
    public void trackNativeSwipe() {
    }

    @Override
    public void trackStory(StoryItem storyItem) {
    }

    @Override
    public void trackNotification(String summary) {
    }

    @Override
    public void onCategorySelected() {
    }
}
