package app.viewutils;

import android.view.View;

public abstract class ViewVisibility {
    /**
     * True when the view and all its ancestors are visible and it is attached to a window.
     */
    public static boolean isVisible(View view) {
        return view.isShown();
    }
}
