/*
 * Static view helpers for a max width applied once the view has a size, margins through the
 * mutable Margins holder, TextView compound drawables, text alpha and visibility. setMaxWidth
 * relies on runWhenSized, which hands over the size either after the next global layout or from a
 * posted runnable. setVerticalMargin reads margins with getMarginInfo and writes them back with
 * setMargins.
 */
package app.util;

import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.Locale;

import callback.SizeCallback;
import nz.co.threenews.R;

public abstract class ViewUtils {

	public static int floatToAlpha(float value) {
		// Truncates and does not clamp: 0.5 gives 127, and 1.2 gives 306.
		return (int) (255 * value);
	}

	public static void setMaxWidth(final View view, final int maxWidth) {
		// Zero or less means no limit, which is also the default from applyMaxWidthFromAttributes,
		// so nothing is scheduled.
		if (maxWidth <= 0) return;

		ViewUtils.runWhenSized(view, new SizeCallback() {

			@Override
			public void onSize(Object obj) {
				Point size = (Point) obj;
				applyWidth(size);
			}

			public void applyWidth(Point size) {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				// Takes the smaller of the measured width and the limit: a width of 800 with a max
				// of 600 gives 600.
				params.width = Math.min(size.x, maxWidth);
				view.requestLayout();
			}

		});
	}

	/** apply maxWidth if specified by caller (`attrs` or `style` param). */
	public static void applyMaxWidthFromAttributes(View view,
												   AttributeSet attrs,
												   int defStyleAttr,
												   int defStyleRes) {

		TypedArray a = view
				.getContext()
				.obtainStyledAttributes(attrs,
										R.styleable.View,
										defStyleAttr,
										defStyleRes);
		// Reads 0 when the attribute is absent, which setMaxWidth ignores.
		int maxWidth = a.getDimensionPixelSize(R.styleable.View_maxWidth, 0);
		// Recycled as soon as the value is read; the array must not be used after this.
		a.recycle();
		ViewUtils.setMaxWidth(view, maxWidth);
	}

	public static Drawable getCompoundDrawableBottom(TextView textView) {
		// getCompoundDrawables returns left, top, right and bottom, so indices run from 0 to 3.
		return textView.getCompoundDrawables()[3];
	}

	public static Drawable getCompoundDrawableRight(TextView textView) {
		return textView.getCompoundDrawables()[2];
	}

	public static Drawable getCompoundDrawableTop(TextView textView) {
		return textView.getCompoundDrawables()[1];
	}

	public static Margins getMarginInfo(View view) {
		// Views without margin-capable params get a Margins with all four values at zero.
		if (view.getLayoutParams() != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			return new Margins((ViewGroup.MarginLayoutParams) view.getLayoutParams());
		} else {
			return new Margins();
		}
	}

	/** calls "onSize" with the view's size once the view has been sized */
	public static void runWhenSized(final View view, final SizeCallback callback) {

		// A view counts as sized when either of its dimensions is nonzero.
		boolean isSized = view.getWidth() != 0 || view.getHeight() != 0;

		if (!isSized) {
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removes itself before calling back, so the callback fires only once.
					ViewUtils.removeLayoutListener(view, this);
					callback.onSize(new Point(view.getWidth(), view.getHeight()));
				}

			});
		} else {
			// An already sized view still gets the callback later through its message queue rather
			// than right away, so both branches call back asynchronously.
			view.post(new Runnable() {
				@Override
				public void run() {
					callback.onSize(new Point(view.getWidth(), view.getHeight()));
				}
			});
		}
	}

	public static void clearCompoundDrawables(TextView view) {
		// Replaces only the left drawable with null; the top, right and bottom drawables are read
		// back and kept.
		setLeftDrawable(view, null, false);
	}

	public static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
		view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
	}

	public static void setBackground(View v, Drawable d) {
		v.setBackground(d);
	}

	public static void setLeftDrawable(TextView view, Drawable icon, boolean setBounds) {
		// setCompoundDrawables draws with the bounds already set on each drawable, so callers pass
		// true for a drawable whose bounds were never set.
		if (setBounds && icon != null)
			DrawableUtils.setBoundsToIntrinsic(icon);
		// Reads the current top, right and bottom drawables so that only the left one changes.
		view.setCompoundDrawables(icon,
								  getCompoundDrawableTop(view),
								  getCompoundDrawableRight(view),
								  getCompoundDrawableBottom(view));
	}

	public static void setMargins(View view, Margins margins) {
		// Views without MarginLayoutParams get an UnsupportedOperationException, whose message
		// says whether the params are missing or of the wrong type.
		if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
			throw new UnsupportedOperationException(view.getLayoutParams() == null ?
											"View has no layout params" :
											view.getLayoutParams() + " does not support margins");
		}
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

		applyMargins(mlp, margins);
		// Requests a new layout so the changed margins take effect.
		view.requestLayout();
	}

	public static void applyMargins(ViewGroup.MarginLayoutParams mlp, Margins margins) {
		mlp.topMargin = margins.top;
		mlp.leftMargin = margins.left;
		mlp.bottomMargin = margins.bottom;
		mlp.rightMargin = margins.right;
	}

	public static void setTextAlpha(int alpha, TextView textView) {
		if (textView != null) {
			// withAlpha keeps the color of every state and replaces only the alpha.
			textView.setTextColor(textView
								   .getTextColors()
								   .withAlpha(alpha));
		}
	}

	public static void setVerticalMargin(View view, int margin) {
		// Reads the existing margins so left and right are kept; for a view without margin params
		// this gives zeros, and setMargins then throws.
		Margins mi = ViewUtils.getMarginInfo(view);
		mi = mi.setTop(margin).setBottom(margin);
		ViewUtils.setMargins(view, mi);
	}



	/**
	 * Mutable holder whose setters change the object and return it for chaining.
	 */
	public static class Margins {

		public int top, left, bottom, right;

		public Margins() {

		}

		public Margins(ViewGroup.MarginLayoutParams margin) {
			left = margin.leftMargin;
			right = margin.rightMargin;
			top = margin.topMargin;
			bottom = margin.bottomMargin;
		}


		public Margins setBottom(int margin) {
			bottom = margin;
			return this;
		}

		public Margins setTop(int margin) {
			top = margin;
			return this;
		}

		@Override
		public String toString() {
			// Locale.ENGLISH makes numbers format the same on every device locale.
			return String.format(Locale.ENGLISH,
								 "l: %d, t: %d, r: %d, b: %d",
								 left,
								 top,
								 right,
								 bottom);
		}
	}

	/**
	 * calls {@code setVisibility} method on given {@code View}s
	 */
	public static void setVisibility(int visibility, View... views) {
		// Visits the views from last to first.
		for (int i = views.length - 1; i >= 0; i--)
			views[i].setVisibility(visibility);
	}

	public static void setVisible(boolean visible, View... views) {
		// False maps to GONE, not INVISIBLE, so a hidden view takes no layout space.
		setVisibility(visible ? View.VISIBLE : View.GONE, views);
	}
}
