package span;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import app.font.FontManager;

/**
 * Draws its range with the font catalog's typeface for a style (Typeface.BOLD, ITALIC ...).
 */
public class FontStyleSpan extends MetricAffectingSpan {
    private final int style;

    public FontStyleSpan(int style) {
        this.style = style;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        Typeface typeface = FontManager.getInstance().findTypeface(null, style);
        // Without a catalog font for the style the paint keeps its typeface.
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }
}
