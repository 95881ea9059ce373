/*
 * Drawable helpers that size a drawable to its intrinsic dimensions or load one by resource id
 * through ContextCompat.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public abstract class DrawableUtils {

    public static Drawable setBoundsToIntrinsic(Drawable drawable) {
        // Returns the same instance so calls can be chained; a drawable with no intrinsic size
        // reports -1.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
