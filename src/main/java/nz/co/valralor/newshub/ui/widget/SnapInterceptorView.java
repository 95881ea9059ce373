/*
 * Vertical pager that stacks its children and shows at most two at a time: a pinned child that
 * stays at rest and a moving child that slides over it or off it by childOffset times the view
 * height. Touches pass through onInterceptTouchEvent and resolveGestureDirection, which claim a
 * gesture only for a vertical drag past the touch slop. onTouchEvent then turns finger travel into
 * offset, and on release picks previous, next or current by a 0.3 threshold or a 2000 px/s fling.
 * animateToChild drives the offset through CHILD_OFFSET_PROPERTY and, when it ends, commits the
 * new current index and resets the offset to 0. Visibility, translations and drawing order are all
 * derived from currentChildIndex and childOffset.
 */
package nz.co.valralor.newshub.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Property;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.support.AppUtilsKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Collections;

import scroll.ScrollUtils;

public class SnapInterceptorView extends FrameLayout {

	/**
	 * Receives each offset change during a drag or animation, and, once an animation ends, the
	 * settled child with the target offset it ran to (1, -1 or 0).
	 */
	public static interface ChildOffsetListener {

		public void onOffsetChanged(View pinnedChild, View movingChild, float offset);
		public void onChildSettled(View settledChild, float offset);
	}

	private final int touchSlop;
	private final int pagingTouchSlop;

	/**
	 * Null until a child is added, or after an animation settles on an index with no child there.
	 */
	private Integer currentChildIndex = null;
	/**
	 * Positive means moving forward toward the next child, negative back toward the previous one,
	 * 0 at rest.
	 */
	private float childOffset = 0f; // should be from -1 to 1
	private boolean disallowIntercept = false;

	/**
	 * Cached permutation returned by getChildDrawingOrder, rebuilt only while drawingOrderDirty is
	 * set.
	 */
	private final ArrayList<Integer> drawingOrder = new ArrayList<>();
	private boolean drawingOrderDirty = true;

	//  for gesture detection
	@SuppressWarnings("FieldCanBeLocal")
	private Boolean interceptDecision; // null = undecided, true = yes intercept, false = no intercept
	private int downX, downY;
	private int lastY;
	/**
	 * Sign of the vertical drag that won the gesture; a negative value (finger moved up) lets the
	 * offset range over 0..1, any other value over -1..0.
	 */
	private int dragDeltaY;

	private VelocityTracker velocityTracker;

	private Animator animator;

	@Nullable private ChildOffsetListener callbacks;

	private final static String BUNDLE_KEY_CURRENT_INDEX = "state_curr_index";
	private final static String BUNDLE_KEY_SUPERSTATE = "state_view";

	/**
	 * Lets ObjectAnimator drive the offset through setCurrentChildOffset, so animation frames get
	 * the same clamping and callbacks as a drag.
	 */
	public static final Property<SnapInterceptorView, Float> CHILD_OFFSET_PROPERTY
			= new Property<SnapInterceptorView, Float>(Float.class, "currentChildOffset") {

		@Override
		public Float get(SnapInterceptorView object) {
			return object.childOffset;
		}

		@Override
		public void set(SnapInterceptorView object, Float value) {
			object.setCurrentChildOffset(value);
		}
	};

	public SnapInterceptorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		this.pagingTouchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();

		enableChildDrawingOrder();
	}

	public void setCallbacks(@Nullable ChildOffsetListener callbacks) {
		this.callbacks = callbacks;
	}

	/**
	 * With offset 0.25 and a next child, the current child stays at 0 and the next sits 0.75 ×
	 * height down, sliding up over it; with no next child the current one is moved up by 0.25 ×
	 * height; at -0.25 the current child moves down 0.25 × height, uncovering the previous one
	 * beneath.
	 */
	private void updateChildPositions() {
		if (getChildCount() <= 0) return;

		final int height = getHeight();

		int pinnedIndex = getPinnedChildIndex();
		int movingIndex = getMovingChildIndex();
		for (int i = 0, l = getChildCount(); i < l; ++i) {
			View c = getChildAt(i);
			c.setVisibility((i == pinnedIndex || i == movingIndex) ? VISIBLE : GONE);
		}

		// getChildAt returns null for -1 or any out-of-range index, which these null checks rely
		// on.
		View pinned = getChildAt(pinnedIndex);
		if (pinned != null) {
			pinned.setTranslationY(0f);
		}
		View moving = getChildAt(movingIndex);
		if (moving != null) {
			moving.setTranslationY(
					(pinned == null && indexOfChild(moving) == getChildCount() - 1)
							? -childOffset * height
							: (childOffset < 0)
							? -childOffset * height
							: (1 - childOffset) * height);
		}
	}

	// whichever side ends up being offset
	private int getMovingChildIndex() {
		// Forward with a next child, the next one moves; forward on the last child, or backward,
		// the current one moves; -1 at rest.
		return (currentChildIndex == null || childOffset == 0f) ? -1 :
				(childOffset > 0f)
					? (hasNextChild() ? currentChildIndex + 1 : currentChildIndex)
					: currentChildIndex;
	}

	// the side that's underneath being revealed
	private int getPinnedChildIndex() {
		// Backward reveals the previous child (index -1, so none, when current is 0); forward pins
		// current only when a next child covers it; at rest current is pinned alone.
		return (currentChildIndex == null)
				? -1
				: (childOffset < 0f)
					? currentChildIndex - 1
					: (childOffset > 0f && hasNextChild()) || (childOffset == 0f)
						? currentChildIndex
						: -1;
	}

	private boolean hasNextChild() {
		return currentChildIndex != null && currentChildIndex < getChildCount() - 1;
	}

	private void enableChildDrawingOrder() {
		setChildrenDrawingOrderEnabled(true);
	}

	private void snapToCurrent() {
		if (currentChildIndex != null) {
			animateToChild(currentChildIndex, 0f);
		}
	}

	/**
	 * The listener commits childIndex as current only if a child exists there, so settling past
	 * either end leaves currentChildIndex null and hides every child; the offset is reset only
	 * after the callback.
	 */
	private void animateToChild(final int childIndex, final float offset) {
		// Cancelling fires the old animator's onAnimationEnd, so it settles on its own target
		// before this one starts.
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
		Animator a = ObjectAnimator.ofFloat(this, CHILD_OFFSET_PROPERTY, offset);
		a.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				View child = getChildAt(childIndex);
				currentChildIndex = (child != null) ? childIndex : null;
				if (callbacks != null) {
					callbacks.onChildSettled(child, offset);
				}
				childOffset = 0f;
				updateChildPositions();
				animator = null;
			}
		});
		animator = a;
		a.start();
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		// Replaces the default dispatch: only the Bundle stored under this view's id is read, the
		// index is clamped to the last child, and -1 maps to null.
		Parcelable toRestore = container.get(getId());
		if (toRestore instanceof Bundle) {
			Bundle b = (Bundle)toRestore;
			int desiredIndex = b.getInt(BUNDLE_KEY_CURRENT_INDEX);
			currentChildIndex = desiredIndex < 0 ? null : Math.min(getChildCount() - 1, desiredIndex);
			childOffset = 0f;
			// Restored state is always at rest, so the draw order must be rebuilt for offset 0.
			drawingOrderDirty = true;
			onRestoreInstanceState(b.getParcelable(BUNDLE_KEY_SUPERSTATE));
			updateChildPositions();
		}
	}

	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		// Instead of the default per-child dispatch, one Bundle with this view's own state and the
		// current index (-1 for none) is stored under its id.
		Bundle b = new Bundle(2);
		b.putParcelable(BUNDLE_KEY_SUPERSTATE, onSaveInstanceState());
		b.putInt(BUNDLE_KEY_CURRENT_INDEX, (currentChildIndex == null) ? -1 : currentChildIndex);
		container.put(getId(), b);
		new StringBuilder().append("size of parcel: ").append(AppUtilsKt.bundleSize(b));
		new StringBuilder().append("called saveState() on ").append(getClass().getCanonicalName());
        FirebaseCrashlytics.getInstance().log("Called onSavedInstance on SnapInterceptorView");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// don't allow dispatch while animating, or if no children
		if ((animator != null && animator.isRunning()) || (getPinnedChild() == null && getMovingChild() == null)) return false;

		boolean r = super.dispatchTouchEvent(ev);
		// A child's request to block interception lasts only until its gesture ends.
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				disallowIntercept = false;
				break;
		}
		return r;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// draw the pinned child first and the moving child second
		if (drawingOrderDirty) {
			drawingOrder.clear();
			drawingOrder.ensureCapacity(childCount);
			for (int z = 0; z < childCount; ++z) {
				drawingOrder.add(z);
			}

			// Pinned goes to slot 0 and moving to slot 1, so moving draws on top. E.g. 4 children,
			// pinned 2, moving 3: [0,1,2,3] becomes [2,1,0,3], then [2,3,0,1].
			int pinned = getPinnedChildIndex();
			if (childCount > 0 && pinned >= 0 && pinned < getChildCount()) {
				Collections.swap(drawingOrder, 0, drawingOrder.indexOf(pinned));
			}

			int moving = getMovingChildIndex();
			if (childCount > 1 && moving >= 0 && moving < getChildCount()) {
				Collections.swap(drawingOrder, 1, drawingOrder.indexOf(moving));
			}

			drawingOrderDirty = false;
		}

		return drawingOrder.get(i);
	}

	public View getMovingChild() {
		return getChildAt(getMovingChildIndex());
	}

	public View getPinnedChild() {
		return getChildAt(getPinnedChildIndex());
	}

	public void snapToNext() {
		// A negative dragDeltaY makes setCurrentChildOffset allow the 0..1 range this animation
		// needs.
		dragDeltaY = -1;
		if (currentChildIndex != null) {
			animateToChild(currentChildIndex + 1, 1f);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (disallowIntercept) return false;

		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Each gesture starts undecided, measured from its down point.
				downX = (int) ev.getX();
				downY = (int) ev.getY();
				interceptDecision = null;
				break;
			case MotionEvent.ACTION_MOVE:
				resolveGestureDirection(ev);
				break;
		}
		// Keeping lastY here makes onTouchEvent's first delta after a takeover start from the last
		// intercepted position.
		lastY = (int) ev.getY();
		return Boolean.TRUE.equals(interceptDecision);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			updateChildPositions();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateChildPositions();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = getHeight();
		if (height <= 0) return false; // don't handle if dimensions zero.

		int y = (int) ev.getY();

		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// process a fling to determine whether to go forward
				int velocity = 0;
				if (velocityTracker != null) {
					velocityTracker.computeCurrentVelocity(1000); // compute velocity in px/sec
					velocity = (int) velocityTracker.getYVelocity();
					velocityTracker.recycle();
					velocityTracker = null;
				}

				// E.g. an upward drag (dragDeltaY < 0) released at offset 0.35, or at 0.1 with a
				// -2500 px/s fling, goes to the next child; released at 0.2 with no fling, it
				// snaps back.
				if ((childOffset < -0.3f || velocity > 2000) && dragDeltaY > 0) {
					// a backward drag past the threshold settles on the previous child, or on none
					// before the first
					if (currentChildIndex != null) {
						animateToChild(currentChildIndex - 1, -1f);
					}
				} else if ((childOffset > 0.3f || velocity < -2000) && dragDeltaY < 0) {
					snapToNext();
				} else {
					snapToCurrent();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				resolveGestureDirection(ev);
				if (Boolean.TRUE.equals(interceptDecision)) {
					// Travel becomes a fraction of the height: with height 1000, lastY 600 and y
					// 550 the offset grows by 0.05, upward travel being positive.
					float newOffset = childOffset + ((float)(lastY - y) / (float) height);
					setCurrentChildOffset(newOffset);

					// Obtained lazily here and released on up or cancel above.
					if (velocityTracker == null) {
						velocityTracker = VelocityTracker.obtain();
					}

					// only track motion while the offset is positive
					if (newOffset > 0f) {
						velocityTracker.addMovement(ev);
					}
				}
				break;
		}

		lastY = y;
		return true;
	}

	/**
	 * Decides once per gesture: a horizontal move of at least the paging slop rules interception
	 * out; otherwise, once vertical travel reaches the touch slop, interception is taken only if
	 * ScrollUtils.canScroll returns false, and the travel's sign is kept in dragDeltaY.
	 */
	private void resolveGestureDirection(MotionEvent ev) {
		if (interceptDecision == null) {
			// for the X-axis use the paging touch slop
			if (Math.abs(ev.getX() - downX) >= pagingTouchSlop) {
				interceptDecision = Boolean.FALSE;
			} else {
				// hit vertical touch slop
				int dragDeltaY = (int) (ev.getY() - downY);
				// The assignment runs only after the slop test passes, so a smaller move leaves
				// the decision null for the next event. E.g. down at y 500, now 470: travel -30, a
				// forward drag once 30 reaches the slop.
				if (Math.abs(dragDeltaY) >= touchSlop
						&& (interceptDecision = !ScrollUtils.canScroll(this, false, dragDeltaY, downX, downY))) {
					this.dragDeltaY = dragDeltaY;
				}
			}
			ev.getX();
			ev.getY();
		}
	}

	@VisibleForTesting
	static float getChildOffset(SnapInterceptorView object) {
		return object.childOffset;
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// The first child added becomes current; later additions keep the index.
		if (currentChildIndex == null) {
			currentChildIndex = 0;
		}
		drawingOrderDirty = true;
		updateChildPositions();
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		drawingOrderDirty = true;
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
		// Mirrored so onInterceptTouchEvent can return early; dispatchTouchEvent clears it at
		// gesture end.
		this.disallowIntercept = disallowIntercept;
	}

	public void setCurrentChildOffset(float currentChildOffset) {
		// With dragDeltaY -30, 1.2 clamps to 1 and -0.1 to 0; with dragDeltaY 30, -1.2 clamps to
		// -1 and 0.1 to 0.
		currentChildOffset = (dragDeltaY < 0)
				? Math.min(1f, Math.max(0f, currentChildOffset))
				: Math.max(-1f, Math.min(0f, currentChildOffset));

		if (this.childOffset != currentChildOffset) {
			// recompute the draw order if we've gone/come back to 0
			if (this.childOffset * currentChildOffset <= 0f) {
				drawingOrderDirty = true;
			}
			this.childOffset = currentChildOffset;

			// only reposition the children while the offset is positive
			if (this.childOffset > 0f) {
				updateChildPositions();
			}

			if (callbacks != null) {
				// Forward with a next child, the reported value is the height fraction the moving
				// child still has to cover, e.g. 0.25 reports 0.75; backward offsets and forward
				// moves of the last child pass unchanged.
				currentChildOffset = (getPinnedChild() != null && !(currentChildOffset < 0f))
						? 1f - currentChildOffset
						: currentChildOffset;
				callbacks.onOffsetChanged(getPinnedChild(), getMovingChild(), currentChildOffset);
			}
		}
	}
}
