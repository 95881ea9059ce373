package session;

import player.core.AnalyticsController;

/**
 * Stands in for the JW Player SDK (the SDK is not served): a playback session and its analytics controller.
 */
public class PlaybackSession {
    private final AnalyticsController analyticsController;

    public PlaybackSession(AnalyticsController analyticsController) {
        this.analyticsController = analyticsController;
    }

    public AnalyticsController getAnalyticsController() {
        return analyticsController;
    }
}
