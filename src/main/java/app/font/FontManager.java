/*
 * Loads custom typefaces from the app's assets and applies them, along with color, size, shadow or
 * line spacing from a TextAppearance style, to TextViews or plain Paint objects. A single shared
 * instance must first be created with init or initFull; getInstance throws until then. Each apply
 * method obtains a TypedArray and passes it, with a TextStyleTarget adapter, to applyStyle.
 * applyStyle resolves the typeface through the FontCatalog, caches it per descriptor and sets it
 * on the target. replaceStyleSpans separately lays a FontStyleSpan over each StyleSpan range in
 * editable text.
 */
package app.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.util.StringUtils;
import nz.co.threenews.R;
import span.FontStyleSpan;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FontManager {
    /**
     * Process-wide instance, created by the first initFull call and returned to every later call.
     */
    private static FontManager instance;

    /**
     * Not final, because a repeated initFull swaps in the new Context's assets while keeping
     * everything else.
     */
    private AssetManager assets;
    private final FontCatalog catalog;
    private final boolean useAutoSpacing;
    private final boolean useSubpixel;
    /**
     * Maps each FontDescriptor to its loaded Typeface. Keys compare by identity, so each
     * descriptor instance causes at most one asset read.
     */
    private final Map typefaceCache = new HashMap();

    /**
     * Adapter that lets applyStyle style either a TextView or a Paint through one set of calls.
     */
    private interface TextStyleTarget {
        boolean allowsExtraAttributes();

        void applyExtraAttributes(TypedArray array);

        Paint getPaint();

        void setColor(ColorStateList colorStateList);

        void setShadowLayer(float radius, float dx, float dy, int color);

        void setTextSize(int unit, float size);

        void setTypeface(Typeface typeface);
    }

    private class TextViewTarget implements TextStyleTarget {
        /**
         * True when the style came from an AttributeSet. It makes the target take either color,
         * size and shadow, or line spacing, never both.
         */
        private final boolean fromAttributes;
        private final TextView view;

        @Override
        public boolean allowsExtraAttributes() {
            return !this.fromAttributes;
        }

        private TextViewTarget(TextView textView, boolean fromAttributes) {
            this.view = textView;
            this.fromAttributes = fromAttributes;
        }

        @Override
        public void applyExtraAttributes(TypedArray array) {
            // Line spacing is applied only for attribute-set styles. For example, a
            // lineSpacingExtra resolving to 4 pixels with no multiplier gives setLineSpacing(4.0f,
            // 1.0f), because the multiplier defaults to 1.
            if (this.fromAttributes) {
                float extraSpacing = array.getDimension(R.styleable.TextAppearance_android_lineSpacingExtra, 0.0f);
                this.view.setLineSpacing(extraSpacing, array.getFloat(R.styleable.TextAppearance_android_lineSpacingMultiplier, 1.0f));
            }
        }

        @Override
        public void setColor(ColorStateList colorStateList) {
            this.view.setTextColor(colorStateList);
        }

        @Override
        public void setTypeface(Typeface typeface) {
            this.view.setTypeface(typeface);
        }

        @Override
        public void setTextSize(int unit, float size) {
            this.view.setTextSize(unit, size);
        }

        @Override
        public void setShadowLayer(float radius, float dx, float dy, int color) {
            this.view.setShadowLayer(radius, dx, dy, color);
        }

        @Override
        public Paint getPaint() {
            return this.view.getPaint();
        }
    }

    private class PaintTextTarget implements TextStyleTarget {
        private final Paint paint;

        @Override
        public boolean allowsExtraAttributes() {
            // Paint targets always take color, size and shadow attributes; they have no line
            // spacing to set.
            return true;
        }

        @Override
        public void applyExtraAttributes(TypedArray array) {
        }

        private PaintTextTarget(Paint paint) {
            this.paint = paint;
        }

        @Override
        public void setColor(ColorStateList colorStateList) {
            // A TextPaint carries a drawableState, so it gets the color for that state, or 0 when
            // no state matches. A plain Paint gets the default color.
            if (this.paint instanceof TextPaint) {
                this.paint.setColor(colorStateList.getColorForState(((TextPaint) this.paint).drawableState, 0));
            } else {
                this.paint.setColor(colorStateList.getDefaultColor());
            }
        }

        @Override
        public void setTypeface(Typeface typeface) {
            this.paint.setTypeface(typeface);
        }

        @Override
        public void setTextSize(int unit, float size) {
            // The unit is dropped because Paint sizes are in pixels, and applyAttributes already
            // passes a pixel size.
            this.paint.setTextSize(size);
        }

        @Override
        public void setShadowLayer(float radius, float dx, float dy, int color) {
            this.paint.setShadowLayer(radius, dx, dy, color);
        }

        @Override
        public Paint getPaint() {
            return this.paint;
        }
    }

    /**
     * Shorthand for initFull with subpixel text on and auto spacing off.
     */
    public static FontManager init(Context any, FontCatalog catalog) {
        return initFull(any, catalog, true, false);
    }

    /**
     * Only the first call builds the instance. Later calls just refresh the AssetManager from the
     * given Context, leaving the first catalog and flags in place.
     */
    public static FontManager initFull(Context any, FontCatalog catalog, boolean useSubpixel, boolean useAutoSpacing) {
        if (instance == null) {
            instance = new FontManager(any, catalog, useSubpixel, useAutoSpacing);
        } else {
            instance.assets = any.getAssets();
        }
        return instance;
    }

    /**
     * Throws IllegalStateException if neither init method has run yet.
     */
    public static FontManager getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("Font manager not initialised");
    }

    /**
     * Uses the catalog's entry for this style as the fallback when the search finds no match.
     */
    public Typeface findTypeface(String family, int style) {
        return resolveTypeface(family, style, this.catalog.findByStyle(style));
    }

    /**
     * Scans the catalog in iteration order and loads the first match. A match is a descriptor
     * whose family equals family ignoring case, or, when family is null, one whose style equals
     * style. For example, family "serif" with style 1 matches on family alone and ignores style.
     * With a null family and a style of -1, no search happens and the fallback is loaded directly;
     * that fallback may be null.
     */
    public Typeface resolveTypeface(String family, int style, FontDescriptor fallbackDescriptor) {
        if (StringUtils.isNotEmptyText(family) || style != -1) {
            Collection descriptors = this.catalog.getDescriptors();
            // A null collection counts as no match and falls through to the fallback.
            if (descriptors != null) {
                Iterator it = descriptors.iterator();
                while (it.hasNext()) {
                    FontDescriptor descriptor = (FontDescriptor) it.next();
                    if (family != null && descriptor.family.equalsIgnoreCase(family)) {
                        return loadTypeface(descriptor);
                    }
                    if (family == null && descriptor.style == style) {
                        return loadTypeface(descriptor);
                    }
                }
            }
        }
        // loadTypeface returns null for a null fallback, so callers may receive null.
        return loadTypeface(fallbackDescriptor);
    }

    private FontManager(Context context, FontCatalog fontCatalog, boolean useSubpixel, boolean useAutoSpacing) {
        this.assets = context.getAssets();
        this.catalog = fontCatalog;
        this.useSubpixel = useSubpixel;
        this.useAutoSpacing = useAutoSpacing;
    }

    /**
     * Only a SpannableStringBuilder is changed; any other CharSequence is left as it is.
     */
    public void replaceStyleSpans(CharSequence charSequence) {
        if (charSequence instanceof Spannable && charSequence instanceof SpannableStringBuilder) {
            Spannable buffer = (Spannable) charSequence;
            SpannableStringBuilder builder = (SpannableStringBuilder) charSequence;
            // getSpans returns an array fixed at this point, so the font spans added in the loop
            // are never revisited.
            StyleSpan[] spans = buffer.getSpans(0, charSequence.length(), StyleSpan.class);
            // Cover each style span with a font span over the same range
            for (int i = spans.length - 1; i >= 0; i--) {
                StyleSpan span = spans[i];
                // The StyleSpans are kept. The font span is exclusive-inclusive, so text inserted
                // at the range end joins it.
                builder.setSpan(new FontStyleSpan(span.getStyle()), buffer.getSpanStart(span), buffer.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Paint targets take color, size and shadow but no line spacing; the TypedArray is recycled
     * inside applyStyle.
     */
    public void applyToPaint(Context context, Paint paint, int resId) {
        applyStyle(new PaintTextTarget( paint), context.obtainStyledAttributes(resId, R.styleable.TextAppearance));
    }

    /**
     * Passes false, so the TextView gets color, size and shadow from the resource style, but no
     * line spacing.
     */
    public void applyToTextView(TextView textView, int resId) {
        applyStyle(new TextViewTarget( textView, false), textView.getContext().obtainStyledAttributes(resId, R.styleable.TextAppearance));
    }

    /**
     * With a non-null AttributeSet, only the font and line spacing are applied. With a null one,
     * it acts like applyToTextView, taking color, size and shadow from defStyle and resStyle.
     */
    public void applyToTextViewWithAttributes(TextView textView, AttributeSet attributeSet, int defStyle, int resStyle) {
        Context context = textView.getContext();
        applyStyle(new TextViewTarget( textView, attributeSet != null), context.obtainStyledAttributes(attributeSet, R.styleable.TextAppearance, defStyle, resStyle));
    }

    /**
     * Returns null for a null descriptor. Otherwise it reads fonts/ plus fileName from the assets
     * on first use, and serves the cached Typeface for that descriptor instance afterward.
     */
    public Typeface loadTypeface(FontDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        Typeface cached = (Typeface) this.typefaceCache.get(descriptor);
        if (cached == null) {
            cached = Typeface.createFromAsset(this.assets, "fonts/" + descriptor.fileName);
            this.typefaceCache.put(descriptor, cached);
        }
        return cached;
    }

    /**
     * Resolves the font from the fontFamily and textStyle attributes, with -1 when textStyle is
     * unset, then applies whichever other attributes the target accepts. With a null array, the
     * catalog's style -1 entry is used instead. A typeface is set only when one was found, so an
     * unmatched style leaves the target's current typeface in place.
     */
    private void applyStyle(TextStyleTarget target, TypedArray array) {
        Typeface font = null;
        if (array != null) {
            font = findTypeface(array.getString(R.styleable.TextAppearance_fontFamily), array.getInt(R.styleable.TextAppearance_android_textStyle, -1));
            if (target.allowsExtraAttributes()) {
                applyAttributes(target, array);
            }
            // Called for every target; each adapter decides for itself whether to act.
            target.applyExtraAttributes(array);
            // Recycle comes last, after every read from the array; nothing may read the array
            // afterward.
            array.recycle();
        } else {
            FontDescriptor descriptor = this.catalog.findByStyle(-1);
            if (descriptor != null) {
                font = loadTypeface(descriptor);
            }
        }
        if (font != null) {
            // Subpixel positioning is turned on only when a custom font is actually being set.
            if (this.useSubpixel) {
                // Enable subpixel text positioning
                Paint paint = target.getPaint();
                // The flag is OR-ed in only when it is missing, which keeps the paint's other
                // flags.
                if (paint != null && (paint.getFlags() & Paint.SUBPIXEL_TEXT_FLAG) == 0) {
                    paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                }
            }
            target.setTypeface(font);
        }
    }

    /**
     * Each attribute is applied only when present. A null color and the -1 markers for size and
     * shadow color leave the target unchanged.
     */
    private void applyAttributes(TextStyleTarget target, TypedArray array) {
        ColorStateList textColor = array.getColorStateList(R.styleable.TextAppearance_android_textColor);
        if (textColor != null) {
            target.setColor(textColor);
        }
        // The size comes back already scaled to pixels; for example, 16sp at a scaled density of
        // 2.0 returns 32.
        int textSize = array.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, -1);
        if (textSize != -1) {
            // getDimensionPixelSize already returns pixels, so the pixel unit avoids scaling twice.
            target.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        int shadowColor = array.getColor(R.styleable.TextAppearance_android_shadowColor, -1);
        if (shadowColor != -1) {
            // Radius and offsets default to 0 when a shadow color is set without them.
            target.setShadowLayer(array.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0.0f), array.getFloat(R.styleable.TextAppearance_android_shadowDx, 0.0f), array.getFloat(R.styleable.TextAppearance_android_shadowDy, 0.0f), shadowColor);
        }
    }
}
