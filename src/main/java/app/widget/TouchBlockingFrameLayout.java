package app.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** FrameLayout that ignores touch events for itself and its children unless touch is enabled */
public class TouchBlockingFrameLayout extends FrameLayout {
    /**
     * False by default, so touches are blocked until touch is enabled.
     */
    private boolean touchEnabled;

    public TouchBlockingFrameLayout(Context context) {
        super(context);
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // While disabled, events are not dispatched and false is returned, so neither this layout
        // nor its children receive them.
        return touchEnabled && super.dispatchTouchEvent(e);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }
}
