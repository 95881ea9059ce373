/*
 * Builds, once and in a static initializer, a logger tag through androidx.work's Logger prefix.
 */
package app.constraints;

import androidx.work.Logger;

public abstract class ConstraintsTrackerTag {
    private static final String TAG;

    static {
        TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    }

    public static final String getTag() {
        return TAG;
    }
}
