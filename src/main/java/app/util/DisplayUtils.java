package app.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/** Simplified {@link android.view.Display} helper */
public abstract class DisplayUtils {

    /**
     * Returns the size of the default display.
     *
     * @param useReal: use the real size of the display instead of the application area size.
     */
    public static Point getDisplaySize(Context context, boolean useReal) {
        // Uses the default display of the window manager obtained from the context.
        return getSizeFromDisplay(getWindowManager(context).getDefaultDisplay(), useReal);
    }

    public static Point getSizeFromDisplay(Display display, boolean useReal) {
        Point size = new Point();

        if (useReal) {
            // The real size includes system decoration areas that getSize leaves out.
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }

        return size;
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
