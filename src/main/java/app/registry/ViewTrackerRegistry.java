/*
 * Holds one shared, process-wide list of TrackedView entries.
 */
package app.registry;

import java.util.ArrayList;
import java.util.Collection;

import app.sessions.TrackedView;

/**
 * Process-wide list of the views being tracked.
 */
public final class ViewTrackerRegistry {
    /**
     * Created when the class loads, so getInstance returns this same object every time.
     */
    private static final ViewTrackerRegistry instance = new ViewTrackerRegistry();

    public final Collection<TrackedView> views = new ArrayList<>();

    public static ViewTrackerRegistry getInstance() {
        return instance;
    }
}
