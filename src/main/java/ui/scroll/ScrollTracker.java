/*
 * Turns list scroll callbacks into pixel scroll deltas and passes them, with scroll states and
 * fling velocities, to the ScrollCallback listeners in its list, in reverse list order. The owner
 * must feed touch events to onTouchEvent, which tracks velocity and keeps copies of the last down
 * and up events. onScroll compares the first visible position and its top offset with the previous
 * call, summing cached item heights for rows passed over. A fling is dispatched later on the main
 * thread with the velocity read when the state changed.
 */
package ui.scroll;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;

public class ScrollTracker implements AbsListView.OnScrollListener {

	/**
	 * Lets the tracker read children and positions from any list that supplies them.
	 */
	public interface ListViewAccessor {
		int getChildCount();
		View getChildAt(int index);
		int getDividerHeight();
		int getLastVisiblePosition();
		int getFirstVisiblePosition();
	}

	private VelocityTracker velocityTracker;
	private MotionEvent downEvent, upEvent;

	private final ArrayList<app.scroll.ScrollCallback> listeners = new ArrayList<>();

	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	private final ListViewAccessor listView;

	public ScrollTracker(ListViewAccessor listView) {
		this.listView = listView;
	}

	private int lastFirstVisible = 0;
	private int lastOffset = 0;

	/**
	 * Height of the top child plus one divider past position 0; used for rows whose height was
	 * never cached, and zero when there are no children.
	 */
	private int getFirstChildHeight() {
		return listView.getChildCount() > 0
			? listView.getChildAt(0).getHeight() + (listView.getFirstVisiblePosition() > 0
				? listView.getDividerHeight()
				: 0
			)
			: 0;
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Heights by adapter position from every visible range seen; entries are overwritten but never
	 * removed.
	 */
	private final SparseIntArray itemHeights = new SparseIntArray();

	// Uses the cached height of the item, or the fallback height when it was never measured.
	private int getItemHeight(int position, int firstChildHeight) {
		Integer height = itemHeights.get(position, -1);
		return (height != -1 ? height : firstChildHeight) + (position > 0
			? listView.getDividerHeight()
			: 0
		);
	}

	/**
	 * Child i - first is taken to hold position i.
	 */
	private void cacheItemHeights() {
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();

		for (int i = first; i <= last; i++) {
			itemHeights.put(i, listView.getChildAt(i - first).getHeight());
		}
	}

	/**
	 * Top of the first child, shifted up by a divider past position 0 so each divider counts with
	 * the item above it; zero when empty.
	 */
	private int getScrollOffset() {
		return listView.getChildCount() > 0
			? listView.getChildAt(0).getTop() - (listView.getFirstVisiblePosition() > 0
				? listView.getDividerHeight()
				: 0
			)
			: 0;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_UP:
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
					// Pixels per second, read later as the fling velocity.
					velocityTracker.computeCurrentVelocity(1000);
				}

				if (upEvent != null)
					upEvent.recycle();

				// The framework reuses events, so a copy is kept and the previous copy recycled
				// first.
				upEvent = MotionEvent.obtainNoHistory(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
				break;
			case MotionEvent.ACTION_DOWN:
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				} else {
					velocityTracker.clear();
				}

				// A new gesture starts a fresh velocity history.
				velocityTracker.addMovement(ev);

				if (downEvent != null)
					downEvent.recycle();

				downEvent = MotionEvent.obtainNoHistory(ev);
				break;
		}
		return false;
	}

	protected void dispatchFling(MotionEvent down, MotionEvent up, float velocity) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.get(i).onFling((int)velocity);
		}
	}

	/**
	 * fingerDown is not passed on to listeners.
	 */
	public void dispatchScroll(int delta, boolean fingerDown) {
		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.get(i).onScroll(delta);
		}
	}

	// Computes the distance scrolled since the previous call from the item positions and offsets.
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int currentOffset = getScrollOffset();

		// Nothing is dispatched when neither the first position nor its top moved.
		if (firstVisibleItem != lastFirstVisible || lastOffset != currentOffset) {
			cacheItemHeights();

			int firstChildHeight = getFirstChildHeight();
			int delta;

			if (firstVisibleItem < lastFirstVisible) {
				// Scrolling back: last first 5 at -10, now first 3 at -20, items 3 and 4 each 100
				// high with divider: -10 - 100 + 20 - 100 = -190.
				delta = lastOffset - firstChildHeight - currentOffset;

				for (int i = firstVisibleItem + 1; i < lastFirstVisible; i++) {
					delta -= getItemHeight(i, firstChildHeight);
				}
			} else if (firstVisibleItem > lastFirstVisible) {
				// Scrolling forward: last first 3 at -20, now first 5 at -10, items 3 and 4 each
				// 100: 100 - 20 + 10 + 100 = 190; rows that left the screen use heights cached
				// while visible.
				delta = getItemHeight(lastFirstVisible, firstChildHeight) + lastOffset - currentOffset;

				for (int i = lastFirstVisible + 1; i < firstVisibleItem; i++) {
					delta += getItemHeight(i, firstChildHeight);
				}
			} else {
				// Same first item: a top going from -10 to -40 gives 30.
				delta = lastOffset - currentOffset;
			}

			// The tracker exists after the first touch, so a scroll reported while idle is turned
			// into a touch scroll and listeners get that state before the delta.
			if (velocityTracker != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
			}

			dispatchScroll(delta, scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		}

		// Saved even when nothing was dispatched, so the next delta starts from this call.
		lastFirstVisible = firstVisibleItem;
		lastOffset = currentOffset;
	}

	public void onScrollStateChanged(AbsListView view, final int scrollState) {
		// A fling is reported when the list starts flinging or a touch scroll ends straight in
		// idle, even with a small velocity.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || (
			this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
			&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
		)) {
			// Velocity from the last ACTION_UP, or zero if no touch was ever tracked.
			final float velocity = velocityTracker == null ? 0 : velocityTracker.getYVelocity();

			// Posting delivers the fling after this state change has reached the listeners; the
			// saved event references are then cleared.
			handler.post(new Runnable() {
				public void run() {
					dispatchFling(downEvent, upEvent, velocity);
					downEvent = upEvent = null;
				}
			});
		}

		// Stored before listeners run, so the fling check on the next call compares against this
		// state.
		this.scrollState = scrollState;

		for (int i = listeners.size() - 1; i >= 0; i--) {
			listeners.get(i).onScrollStateChanged(scrollState);
		}
	}

}
