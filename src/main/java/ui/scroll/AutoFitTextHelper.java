/*
 * Shrinks a TextView's text size so that its current text fits the space the view has, within a
 * minimum and maximum read from the AutoFitText styleable. The owning view forwards size changes
 * to fitTextToSize and text changes to setTextAndFit, and a single-line switch to setSingleLine;
 * all of them end in fitText. fitText does nothing when fitting is off, the width is not positive,
 * or the call is not forced and the width equals the last fitted width. Otherwise it measures the
 * text with the view's paint and, on overflow, sets a pixel size scaled by available over measured
 * width.
 */
package ui.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.threenews.R;

public class AutoFitTextHelper {

	private final TextView textView;

	private boolean autoFit = false;
	private int minTextSize;
	private int maxTextSize;

	private boolean singleLine;

	public AutoFitTextHelper(TextView view, AttributeSet attrs, int defStyle, int defStyleRes) {
		textView = view;

		TypedArray ta = view.getContext().obtainStyledAttributes(attrs, R.styleable.AutoFitText, defStyle, defStyleRes);
		// Without the attribute, the minimum falls back to the app's default dimension and the
		// maximum to Integer.MAX_VALUE, which leaves the size unbounded from above.
		minTextSize = ta.getDimensionPixelSize(R.styleable.AutoFitText_minTextSize, getContext().getResources().getDimensionPixelSize(R.dimen.autoFit_defaultMinTextSize));
		maxTextSize = ta.getDimensionPixelSize(R.styleable.AutoFitText_maxTextSize, Integer.MAX_VALUE);
		autoFit = ta.getBoolean(R.styleable.AutoFitText_autoFitText, false);
		singleLine = ta.getBoolean(R.styleable.AutoFitText_android_singleLine, false);
		ta.recycle();
	}

	/**
	 * Assumes text width grows linearly with text size: text 300px wide at 30px in 200px of space
	 * gives 200 / 300 * 30 = 20.
	 */
	private static float scaledTextSize(TextView textView, int textWidth, int availableSpace) {
		return (float)availableSpace / textWidth * textView.getTextSize();
	}

	/**
	 * Takes an explicit positive layout-params size first, then the caller's size, then the view's
	 * own unconstrained measurement; MATCH_PARENT and WRAP_CONTENT are negative, so they fall
	 * through. The axis padding is then subtracted and the result floored at zero.
	 */
	private static int getAvailableSize(boolean width, TextView textView, int available) {
		int size = -1;

		ViewGroup.LayoutParams params = textView.getLayoutParams();

		if (params != null)
			size = width ? params.width : params.height;

		if (size <= 0) {
			size = available;

			if (size <= 0) {
				textView.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
				);
				size = width ? textView.getMeasuredWidth() : textView.getMeasuredHeight();
			}
		}

		return Math.max(0, size - (width
			? textView.getPaddingLeft() + textView.getPaddingRight()
			: textView.getPaddingTop() + textView.getPaddingBottom()
		));
	}

	private Context getContext() {
		return textView.getContext();
	}

	/**
	 * Width and text of the last fit, which let fitText and setTextAndFit skip repeated work.
	 */
	private int lastWidth = -1;
	private String lastText = "";

	/**
	 * oldWidth and oldHeight are unused; the fit is not forced, so it runs only when the width
	 * differs from the last fit.
	 */
	public boolean fitTextToSize(int availableWidth, int availableHeight, int oldWidth, int oldHeight) {
		return fitText(textView.getText().toString(), availableWidth, availableHeight, false);
	}

	private boolean refitText(boolean force) {
		return fitText(textView.getText().toString(), textView.getWidth(), textView.getHeight(), force);
	}

	/**
	 * Any text that differs from the last fitted text forces a fit at the view's current size,
	 * even when the width is unchanged.
	 */
	public boolean setTextAndFit(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		if (autoFit && !text.equals(lastText))
			return fitText(text.toString(), textView.getWidth(), textView.getHeight(), true);
		return false;
	}

	private boolean fitText(String text, int availableWidth, int availableHeight, boolean force) {
		if (autoFit && availableWidth > 0 && (force || availableWidth != lastWidth)) {
			// Recorded before padding is removed, so the next comparison uses the raw width the
			// caller passed.
			lastWidth = availableWidth;
			lastText = text;

			availableWidth = getAvailableSize(true, textView, availableWidth);
			availableHeight = getAvailableSize(false, textView, availableHeight);

			if (availableHeight > 0) {
				Rect bounds = new Rect();

				// For one line only the advance width is measured and the bounds height stays
				// zero, so only width can overflow; otherwise the tight bounds of the whole string
				// are used.
				if (singleLine)
					bounds.right = (int)Math.ceil(textView.getPaint().measureText(text));
				else
					textView.getPaint().getTextBounds(text, 0, text.length(), bounds);

				if (bounds.width() > availableWidth || bounds.height() > availableHeight) {
					// The scaled size is capped by the available height and the maximum, then
					// raised to the minimum, so the minimum wins on conflict: 20 from the example
					// above, with height 50 and minimum 12, stays 20.
					int textSize = Math.max(Math.min(Math.min(availableHeight, maxTextSize), (int)Math.floor(scaledTextSize(textView, bounds.width(), availableWidth))), minTextSize);

					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Measurement differs between the two modes, so a change forces a refit at the view's current
	 * size.
	 */
	public void setSingleLine(boolean singleLine) {
		if (singleLine != this.singleLine) {
			this.singleLine = singleLine;
			refitText(true);
		}
	}

}
