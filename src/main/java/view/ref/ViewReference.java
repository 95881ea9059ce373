/*
 * Weak reference to a View, so holding it never keeps the view alive.
 */
package view.ref;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewReference extends WeakReference<View> {
    public ViewReference(View referent) {
        super(referent);
    }
}
