/*
 * Button that, at runtime, attaches an AutoFitTextHelper and applies FontManager fonts from its
 * layout attributes. The max width attribute is applied even in the editor preview. Size, text and
 * single-line changes are forwarded to the helper so it can refit the text.
 */
package com.welveza.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.font.FontManager;
import app.util.ViewUtils;

import ui.scroll.AutoFitTextHelper;

public class Button extends android.widget.Button {
    private AutoFitTextHelper widgetHelper;

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    protected void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // In the layout editor the helper and fonts are skipped, so widgetHelper stays null, which
        // is why every forwarding method checks it.
        if (!isInEditMode()) {
            widgetHelper = new AutoFitTextHelper(this, attrs, defStyleAttr, defStyleRes);
            FontManager.getInstance().applyToTextViewWithAttributes(this, attrs, defStyleAttr, defStyleRes);
        }
        // Applied outside the edit-mode check, so the max width also shows in the layout preview.
        ViewUtils.applyMaxWidthFromAttributes(this, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (widgetHelper != null) {
            widgetHelper.fitTextToSize(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The superclass constructor can set text before widgetHelper is assigned, so this null
        // check also covers construction.
        if (widgetHelper != null) {
            widgetHelper.setTextAndFit(text, start, lengthBefore, lengthAfter);
        }
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (widgetHelper != null) {
            widgetHelper.setSingleLine(singleLine);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // Runs after super so the FontManager typeface replaces whatever typeface the text
        // appearance just set.
        FontManager.getInstance().applyToTextView(this, resid);
    }
}
