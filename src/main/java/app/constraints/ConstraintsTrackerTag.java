package app.constraints;

import androidx.work.Logger;

public abstract class ConstraintsTrackerTag {
    private static final String TAG;

    static {
        // Computed once at class load, so getTag always returns the same prefixed tag.
        String tagWithPrefix = Logger.tagWithPrefix("WorkConstraintsTracker");
        TAG = tagWithPrefix;
    }

    public static final String getTag() {
        return TAG;
    }
}
