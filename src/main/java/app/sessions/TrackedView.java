package app.sessions;

import android.view.View;

import view.ref.ViewReference;

/**
 * A view registered for tracking. The view is held weakly through viewRef.
 */
public final class TrackedView {
    public final ViewReference viewRef;

    public TrackedView(View view) {
        this.viewRef = new ViewReference(view);
    }
}
