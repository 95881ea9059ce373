/*
 * Describes a view as its on-screen rectangle and walks a ViewGroup's direct children. It hands
 * each child back to the callback with this tracker so the walk can recurse, and with force set it
 * visits children by ascending z instead of index order.
 */
package app.tracking;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.viewutils.JsonRects;

public final class ViewGroupTracker implements ViewTracker {
    /**
     * Scratch buffer for getLocationOnScreen, reused by every describe call.
     */
    private final int[] location = new int[2];

    @Override
    @NonNull
    public final JSONObject describe(View view) {

        // A null view yields an all-zero rectangle.
        if (view != null) {

            int width = view.getWidth();
            int height = view.getHeight();

            view.getLocationOnScreen(this.location);

            return JsonRects.create(this.location[0], this.location[1], width, height);
        }

        return JsonRects.create(0, 0, 0, 0);
    }

    @Override
    public final void collect(@NonNull View view, @NonNull JSONObject points, @NonNull Callback callback, boolean force) {

        // A view that is not a ViewGroup has no children, so nothing is visited.
        if (view instanceof ViewGroup) {
            if (force) {

                // group children by z and visit them in ascending z order
                Map zMap = new HashMap();
                // Children with equal z share one list in index order, and sorting the Float keys
                // then gives, e.g., z values [1, 0, 1] the visit order child 1, child 0, child 2.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                    View zChild = ((ViewGroup) view).getChildAt(i);
                    Float z = zChild.getZ();
                    ArrayList children = (ArrayList) zMap.get(z);
                    if (children == null) {
                        children = new ArrayList();
                        zMap.put(z, children);
                    }
                    children.add(zChild);
                }

                ArrayList keys = new ArrayList(zMap.keySet());
                Collections.sort(keys);

                Iterator iterator = keys.iterator();
                while (iterator.hasNext()) {

                    Float zValue = (Float) iterator.next();

                    for (View actualZChild : (ArrayList<View>) zMap.get(zValue)) {
                        callback.visit(actualZChild, this, points);
                    }
                }
            } else {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                    callback.visit(((ViewGroup) view).getChildAt(i), this, points);
                }
            }
        }
    }
}
