/*
 * Tracks the root views of every visible tracked view. describe always returns an all-zero
 * rectangle, while collect gathers each distinct root, orders the roots by ascending z and passes
 * each one to the callback with the delegate tracker, which then handles their subtrees.
 */
package app.tracking;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.sessions.TrackedView;
import app.registry.ViewTrackerRegistry;
import app.viewutils.JsonRects;
import app.viewutils.ViewVisibility;

public final class RootViewTracker implements ViewTracker {
    private final ViewTracker delegate;

    public RootViewTracker(ViewTracker delegate) {
        this.delegate = delegate;
    }

    @Override
    @NonNull
    public final JSONObject describe(@NonNull View view) {
        return JsonRects.create(0, 0, 0, 0);
    }

    @Override
    public final void collect(@NonNull View view, @NonNull JSONObject points, @NonNull ViewTracker.Callback callback, boolean force) {

        ArrayList<View> views = new ArrayList<>();
        ViewTrackerRegistry registry = ViewTrackerRegistry.getInstance();

        if (registry != null) {
            // Used as an identity set to skip a root that was already added; the expected size is
            // twice the tracked count plus three, e.g. 5 tracked views give 13.
            Map rootsCache = new IdentityHashMap(
                    Collections
                            .unmodifiableCollection(registry.views)
                            .size() * 2 + 3
            );

            for (Iterator trackedIterator = Collections.unmodifiableCollection(registry.views).iterator(); trackedIterator.hasNext(); ) {
                TrackedView trackedView = (TrackedView) trackedIterator.next();
                View rootView = trackedView.viewRef.get();

                // Views whose reference was cleared, or that ViewVisibility.isVisible rejects,
                // contribute no root.
                if (rootView != null && ViewVisibility.isVisible(rootView)) {
                    rootView = rootView.getRootView();
                    if (rootView != null && !rootsCache.containsKey(rootView)) {

                        rootsCache.put(rootView, rootView);
                        float z = rootView.getZ();

                        // keep the roots ordered by ascending z
                        int i = views.size();
                        // Insertion sort that stops at the first z not greater than the new one,
                        // so roots with equal z keep registry order, e.g. a z list [0, 2] plus a
                        // new 2 becomes [0, 2, new 2].
                        while(i > 0 && views.get(i - 1).getZ() > z) {
                            --i;
                        }

                        views.add(i, rootView);
                    }
                }
            }
        }

        Iterator<View> iterator = views.iterator();
        while(iterator.hasNext()) {
            View rootView = iterator.next();
            callback.visit(rootView, this.delegate, points);
        }
    }
}
