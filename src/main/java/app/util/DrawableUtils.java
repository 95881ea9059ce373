package app.util;

import android.graphics.drawable.Drawable;

public abstract class DrawableUtils {

    public static Drawable setBoundsToIntrinsic(Drawable drawable) {
        // Bounds become the intrinsic size at the origin. A drawable without an intrinsic size
        // reports -1.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
