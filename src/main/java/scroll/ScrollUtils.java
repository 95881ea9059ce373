package scroll;

import android.view.View;
import android.view.ViewGroup;

public abstract class ScrollUtils {

    /**
     * True when a visible view under (x, y), in v's coordinates, can scroll vertically against a
     * drag of dy; v itself counts only when checkV is set.
     */
    public static boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            // Topmost children first, as they receive the touch.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                final float left = child.getX();
                final float top = child.getY();
                if (child.getVisibility() == View.VISIBLE
                        && x + scrollX >= left && x + scrollX < left + child.getWidth()
                        && y + scrollY >= top && y + scrollY < top + child.getHeight()
                        && canScroll(child, true, dy, (int) (x + scrollX - left), (int) (y + scrollY - top))) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollVertically(-dy);
    }
}
