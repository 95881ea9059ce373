/*
 * Contract where describe turns a view into JSON and collect passes child views to Callback.visit.
 */
package app.tracking;

import android.view.View;

import org.json.JSONObject;

public interface ViewTracker {
    JSONObject describe(View view);
    void collect(View view, JSONObject object, ViewTracker.Callback callback, boolean recursive);

    interface Callback {
        void visit(View view, ViewTracker viewTracker, JSONObject object);
    }
}
