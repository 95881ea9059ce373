/*
 * TextView with the same auto-fit and font handling as the Button widget, plus HTML text. HTML can
 * come from the htmlText resource attribute or from the setters. When htmlFontSupport is on,
 * FontManager rewrites the style spans after parsing. That flag is kept across configuration
 * changes by wrapping the superclass state in a Bundle.
 */
package com.welveza.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;

import nz.co.threenews.R;

import app.font.FontManager;
import app.util.ViewUtils;

import ui.scroll.AutoFitTextHelper;

public class TextView extends android.widget.TextView {
    /**
     * Used only when a layout omits htmlFontSupport. Changing it affects views inflated
     * afterwards, not existing ones.
     */
    public static boolean htmlFontSupportDefault = false;
    private boolean htmlFontSupport;
    private AutoFitTextHelper widgetHelper;

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    protected void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (!isInEditMode()) {
            this.widgetHelper = new AutoFitTextHelper(this, attrs, defStyleAttr, defStyleRes);
            FontManager.getInstance().applyToTextViewWithAttributes(this, attrs, defStyleAttr, defStyleRes);
        }
        ViewUtils.applyMaxWidthFromAttributes(this, attrs, defStyleAttr, defStyleRes);
        // htmlFontSupport is read before setHtmlText runs, so the attribute governs how the
        // initial HTML is styled.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextView, defStyleAttr, defStyleRes);
        // -1 stands for no htmlText attribute, so no HTML is set.
        int htmlText = a.getResourceId(R.styleable.TextView_htmlText, -1);
        this.htmlFontSupport = a.getBoolean(R.styleable.TextView_htmlFontSupport, htmlFontSupportDefault);
        if (htmlText != -1) {
            setHtmlText(htmlText);
        }
        a.recycle();
    }

    public String getString() {
        return getText().toString();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle made by onSaveInstanceState is unpacked here; any other state goes
        // straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("viewState"));
            this.htmlFontSupport = bundle.getBoolean("htmlFontSupport");
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The superclass state is nested under "viewState" so the flag can travel alongside it;
        // restore reads back the same two keys.
        Bundle bundle = new Bundle();
        bundle.putParcelable("viewState", super.onSaveInstanceState());
        bundle.putBoolean("htmlFontSupport", this.htmlFontSupport);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (this.widgetHelper != null) {
            this.widgetHelper.fitTextToSize(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Also reached from the superclass constructor before widgetHelper exists, which the null
        // check covers.
        if (this.widgetHelper != null) {
            this.widgetHelper.setTextAndFit(text, start, lengthBefore, lengthAfter);
        }
    }

    public void setHtmlText(int resId) {
        setHtmlText(getResources().getString(resId));
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (this.widgetHelper != null) {
            this.widgetHelper.setSingleLine(singleLine);
        }
    }

    public void setTextAlpha(float alpha) {
        // The float is first converted by ViewUtils.floatToAlpha, then applied to this view's
        // text.
        ViewUtils.setTextAlpha(ViewUtils.floatToAlpha(alpha), this);
    }

    @Override
    public void setTextAppearance(Context context, int rid) {
        super.setTextAppearance(context, rid);
        FontManager.getInstance().applyToTextView(this, rid);
    }

    public void setTextColorResource(int colorId) {
        setTextColor(getResources().getColor(colorId));
    }

    public void setHtmlText(String html) {
        Spanned text = Html.fromHtml(html);
        // Span replacement depends on the flag at call time; text already set is not restyled when
        // the flag later changes.
        if (this.htmlFontSupport) {
            FontManager.getInstance().replaceStyleSpans(text);
        }
        setText(text);
    }

    /**
     * Affects only later setHtmlText calls and is saved with the instance state.
     */
    public void setHtmlFontSupport(boolean htmlFontSupport) {
        this.htmlFontSupport = htmlFontSupport;
    }
}
