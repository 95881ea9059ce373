/*
 * Draws up to three filled circles centred in its bounds, sized from two fractional radii that the
 * RED_FG_RADIUS and WHITE_FG_RADIUS properties expose so an animator can drive them. Each setter
 * stores a changed value and invalidates. draw reads both radii to choose which circles to paint:
 * a full red background, then a white circle, then a red one on top.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.core.content.ContextCompat;

import nz.co.threenews.R;

/** Draws concentric red and white circles at the center of the drawable */
public class PulseDotDrawable extends Drawable {
    private float redRadius;
    private float whiteRadius;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PulseDotDrawable(Context context) {
        // The same colour fills the background and the inner red circle, so they cannot be told
        // apart where they overlap.
        int color = ContextCompat.getColor(context, R.color.pinkishRed);
        outerPaint.setColor(color);
        innerPaint.setColor(color);
        whitePaint.setColor(Color.WHITE);
        outerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setStyle(Paint.Style.FILL);
        whitePaint.setStyle(Paint.Style.FILL);
    }

    public static final Property<PulseDotDrawable, Float> RED_FG_RADIUS = new Property<PulseDotDrawable, Float>(Float.class, "redFgRadius") {
        @Override
        public Float get(PulseDotDrawable pulseDotDrawable) {
            return getRedFgRadius(pulseDotDrawable);
        }

        @Override
        public void set(PulseDotDrawable pulseDotDrawable, Float value) {
            pulseDotDrawable.setRedFgRadius(value);
        }
    };

    public static final Property<PulseDotDrawable, Float> WHITE_FG_RADIUS = new Property<PulseDotDrawable, Float>(Float.class, "whiteFgRadius") {
        @Override
        public Float get(PulseDotDrawable pulseDotDrawable) {
            return getWhiteFgRadius(pulseDotDrawable);
        }

        @Override
        public void set(PulseDotDrawable pulseDotDrawable, Float value) {
            pulseDotDrawable.setWhiteFgRadius(value);
        }
    };

    static float getRedFgRadius(PulseDotDrawable pulseDotDrawable) {
        return pulseDotDrawable.redRadius;
    }

    static float getWhiteFgRadius(PulseDotDrawable pulseDotDrawable) {
        return pulseDotDrawable.whiteRadius;
    }

    /**
     * Repeating the current value skips invalidateSelf, so an animator holding a value does not
     * force redraws.
     */
    public void setRedFgRadius(float radius) {
        if (this.redRadius != radius) {
            this.redRadius = radius;
            invalidateSelf();
        }
    }

    public void setWhiteFgRadius(float radius) {
        if (this.whiteRadius != radius) {
            this.whiteRadius = radius;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // With both radii at zero only the red background is drawn
        boolean drawRedFg = !(redRadius == 0f && whiteRadius == 0f) && (redRadius > 0f);
        boolean drawWhiteFg = !(redRadius == 0f && whiteRadius == 0f) && (whiteRadius > 0f);
        // The background appears only while both radii are below 1; e.g. red 0.3 and white 0.6
        // draw background, white circle and red centre, while white 1.0 drops the background.
        boolean drawRedBg = (redRadius == 0f && whiteRadius == 0f) || (whiteRadius < 1f && redRadius < 1f);

        float centerX = getBounds().exactCenterX();
        float centerY = getBounds().exactCenterY();
        // Radii scale against half the bounds width, regardless of height; with width 100,
        // outerRadius is 50 and a white radius of 0.6 draws a 30 pixel circle.
        float outerRadius = getBounds().width() / 2f;
        if (drawRedBg) {
            canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
        }

        // The white circle is drawn before the red foreground so a smaller red radius stays
        // visible on top of it.
        if (drawWhiteFg) {
            canvas.drawCircle(centerX, centerY, whiteRadius * outerRadius, whitePaint);
        }

        if (drawRedFg) {
            canvas.drawCircle(centerX, centerY, redRadius * outerRadius, innerPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Do nothing
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
