/*
 * Extends WebView to report scrolling to an OnWebScrollListener. Every scroll change reports
 * whether the view is at the top and how far it moved vertically, and the first change after idle
 * sets a touch-scroll state. A main-looper Handler switches the state back to idle 500 ms after
 * the last change. Changes in the vertical scroll range are reported when they are noticed during
 * range computation.
 */
package nz.co.valralor.newshub.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.scroll.ScrollCallback;

/**
 * Extend WebView so that we can intercept scrolling and generate callbacks.
 */
public class ObservableWebView extends WebView {
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_TOUCH_SCROLL = 1;

    private OnWebScrollListener scrollListener;
    /**
     * verticalScrollRange caches the last range seen, so only changes are reported; scrollState
     * holds one of the two SCROLL_STATE constants.
     */
    private int verticalScrollRange, scrollState;
    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollState = SCROLL_STATE_IDLE;
    }

    public interface OnWebScrollListener extends ScrollCallback {
        void onScrolledToTop(boolean top);
        void onScrollRangeChanged(ObservableWebView webView, int scrollRange);
    }

    @Override public void computeScroll() {
        super.computeScroll();
    }

    /**
     * The framework calls this during its own scroll handling, so a change in content height
     * reaches the listener without separate polling.
     */
    @Override protected int computeVerticalScrollRange() {
        int range = super.computeVerticalScrollRange();
        if (range != verticalScrollRange) {
            verticalScrollRange = range;
            if (scrollListener != null) {
                scrollListener.onScrollRangeChanged(this, range);
            }
        }
        return range;
    }

    @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Handle state changes.
        handler.removeMessages(1);                                      // cancel the pending event.
        handler.sendEmptyMessageDelayed(1, 500);        // send a new event.

        // Only the first change after idle reports a state change, so listeners see one
        // touch-scroll state per scroll run.
        if (scrollState == SCROLL_STATE_IDLE) {                         // state change.
            scrollState = SCROLL_STATE_TOUCH_SCROLL;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(scrollState);
            }
        }

        if (scrollListener != null) {
            // t is the new top offset, and t of 0 or below counts as at the top. Moving from oldt
            // 100 to t 140 reports a delta of 40.
            scrollListener.onScrolledToTop(t <= 0);
            scrollListener.onScroll(t - oldt);
        }
    }

    /**
     * @return the last vertical scroll range seen by computeVerticalScrollRange.
     */
    public int getVerticalScrollRange() {
        return verticalScrollRange;
    }

    public void setOnWebScrollChangedListener(OnWebScrollListener listener) {
        scrollListener = listener;
    }

    // Handler that reports the idle state once scrolling has stopped.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message msg) {
            if (msg.what == 1) {                                        // 1 is the idle check message.
                if (scrollState != SCROLL_STATE_IDLE) {                 // if not already idle
                    scrollState = SCROLL_STATE_IDLE;                    // then change state.
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(scrollState);
                    }
                }
            }
        }
    };
}
