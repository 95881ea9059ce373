/*
 * ExpandableListView that sends touch and scroll events through a ScrollTracker before normal
 * handling. It installs itself with the superclass as the only real scroll listener. A client
 * listener is stored separately and called after the tracker on each scroll callback.
 */
package com.welveza.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import ui.scroll.ScrollTracker;

public class ExpandableListView extends android.widget.ExpandableListView implements AbsListView.OnScrollListener,
        ScrollTracker.ListViewAccessor {
    private final ScrollTracker gestureHelper;
    private OnScrollListener scrollListener;

    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureHelper = new ScrollTracker(this);

        // Calls the superclass setter on purpose, because the override below only stores the
        // client's listener and would never install this view.
        super.setOnScrollListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the tracker consumes the event, the list's own dispatch is skipped entirely.
        return this.gestureHelper.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.gestureHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.gestureHelper.onScrollStateChanged(view, scrollState);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Replaces only the forwarded client listener; null stops forwarding, while this view
        // stays installed with the superclass.
        this.scrollListener = listener;
    }
}
