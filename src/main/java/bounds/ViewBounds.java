/*
 * Turns a view's window location and size into an android.graphics.Rect.
 */
package bounds;

import android.graphics.Rect;
import android.view.View;

public abstract class ViewBounds {

    /**
     * The view's rectangle in window coordinates.
     */
    public static Rect boundsOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // A view at (10, 20) sized 100 by 50 gives left 10, top 20, right 110, bottom 70.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
