/*
 * ImageView whose measurement, under FIT_XY scaling, is reshaped to the drawable's aspect ratio
 * within the limits the parent allows. In every other case the standard measurement stands.
 */
package com.welveza.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class ImageView extends android.widget.ImageView {
    public interface OnSizeChangeListener {
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // With FIT_XY, keeps the drawable's aspect ratio inside the measured bounds.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getScaleType() == ScaleType.FIT_XY) {
            Drawable drawable = getDrawable();
            // Drawables without a positive intrinsic size, such as plain colors that report -1,
            // are left alone; this also avoids dividing by zero below.
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                int rawWidth;
                int rawHeight;
                int measuredWidth;
                int measuredHeight;
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                // An AT_MOST limit of 0 falls back to the intrinsic width. Any other mode leaves
                // the width unbounded as Integer.MAX_VALUE, so the min calls below have no effect.
                if (widthMode == MeasureSpec.AT_MOST) {
                    rawWidth = widthSize == 0 ? drawable.getIntrinsicWidth() : widthSize;
                } else {
                    rawWidth = Integer.MAX_VALUE;
                }
                if (heightMode == MeasureSpec.AT_MOST) {
                    rawHeight = heightSize == 0 ? drawable.getIntrinsicHeight() : heightSize;
                } else {
                    rawHeight = Integer.MAX_VALUE;
                }
                // Adjusts only when the modes are not both UNSPECIFIED and not both EXACTLY; in
                // those cases super's size is already final.
                if ((widthMode != MeasureSpec.UNSPECIFIED || heightMode != MeasureSpec.UNSPECIFIED) && (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY)) {
                    // Fits the drawable inside the box. For a 400x200 drawable (factor 2) in a
                    // 300x300 box, 2 is at least 1, giving 300x150. In a 300x100 box the box ratio
                    // is 3, so the height stays 100 and the width becomes 200.
                    if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
                        if (rawWidth > 0 && rawHeight > 0) {
                            float factor = ((float) drawable.getIntrinsicWidth()) / ((float) drawable.getIntrinsicHeight());
                            if (factor >= ((float) rawWidth) / ((float) rawHeight)) {
                                measuredWidth = rawWidth;
                                measuredHeight = (int) (rawWidth / factor);
                            } else {
                                measuredHeight = rawHeight;
                                measuredWidth = (int) (rawHeight * factor);
                            }
                            setMeasuredDimension(measuredWidth, measuredHeight);
                            return;
                        }
                        return;
                    } else if (widthMode == MeasureSpec.EXACTLY) {
                        // The width is fixed and the height follows the ratio, capped by any
                        // AT_MOST height. For example, a 300 width with a 400x200 drawable gives
                        // 150.
                        setMeasuredDimension(getMeasuredWidth(), Math.min(rawHeight, (getMeasuredWidth() * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth()));
                        return;
                    } else if (heightMode == MeasureSpec.EXACTLY) {
                        // Mirror of the branch above: the height is fixed and the width follows
                        // the ratio, capped by any AT_MOST width.
                        setMeasuredDimension(Math.min(rawWidth, (getMeasuredHeight() * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight()), getMeasuredHeight());
                        return;
                    } else {
                        // Mixed cases such as AT_MOST with UNSPECIFIED keep super's measurement.
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
    }
}
