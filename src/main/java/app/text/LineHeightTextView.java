/*
 * Text view that takes its line height from XML attributes. Construction wraps the context in a
 * theme overlay. When the textAppearanceLineHeightEnabled flag resolves true (it defaults to
 * true), the line height comes from the view's own attributes, and if none is found (-1) from its
 * text appearance resource. setTextAppearance repeats that appearance lookup after each style
 * change. resolveLineHeight serves both paths.
 */
package app.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.redraw.keyboard.theme.enchantedforest.R;

import helpers.ViewHelpers;

import overlay.ThemeOverlays;

import styleable.Styleables;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // The overlay-wrapped context becomes the view's context, which getContext returns on the
        // next line.
        super(ThemeOverlays.wrap(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
        Context clonedContext = getContext();
        if (ViewHelpers.resolveBoolean(clonedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = clonedContext.getTheme();
            TypedArray viewAttributes = theme.obtainStyledAttributes(attributeSet, Styleables.TEXT_VIEW, android.R.attr.textViewStyle, 0);
            // Attribute indices 1 and 2 are tried in that order, and the first one that gives a
            // non-negative size wins.
            int viewLineHeight = resolveLineHeight(clonedContext, viewAttributes, 1, 2);
            viewAttributes.recycle();
            // Without a line height on the view itself, fall back to the one of its text appearance
            if (viewLineHeight == -1) {
                TypedArray appearanceReference = theme.obtainStyledAttributes(attributeSet, Styleables.TEXT_VIEW, android.R.attr.textViewStyle, 0);
                // Index 0 of the same array holds the text appearance reference; -1 means the view
                // has none.
                int resourceId = appearanceReference.getResourceId(0, -1);
                appearanceReference.recycle();
                if (resourceId != -1) {
                    TypedArray appearanceAttributes = theme.obtainStyledAttributes(resourceId, Styleables.TEXT_APPEARANCE);
                    int appearanceLineHeight = resolveLineHeight(getContext(), appearanceAttributes, 1, 2);
                    appearanceAttributes.recycle();
                    // Zero is applied as a real line height, while a negative value means nothing
                    // was found.
                    if (appearanceLineHeight >= 0) {
                        setLineHeight(appearanceLineHeight);
                    }
                }
            }
        }
    }

    /**
     * The loop stops at the first non-negative size and returns -1 if no index gives one. For
     * example, if index 1 has no value it yields -1, the loop moves on, and index 2 resolving to
     * 24 px makes the method return 24.
     */
    public static int resolveLineHeight(Context context, TypedArray typedArray, int... indices) {
        int dimensionPixelSize = -1;
        for (int i = 0; i < indices.length && dimensionPixelSize < 0; i++) {
            int index = indices[i];
            TypedValue typedValue = new TypedValue();
            // A theme attribute reference is resolved against the context's theme
            if (typedArray.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                // A one-element attribute array, so the resolved size is read at index 0.
                TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                dimensionPixelSize = themeAttributes.getDimensionPixelSize(0, -1);
                themeAttributes.recycle();
            } else {
                dimensionPixelSize = typedArray.getDimensionPixelSize(index, -1);
            }
        }
        return dimensionPixelSize;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The enabled flag is resolved against the passed context, while the line height is
        // resolved with the view's own context.
        if (ViewHelpers.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray appearanceAttributes = context.getTheme().obtainStyledAttributes(resId, Styleables.TEXT_APPEARANCE);
            int appearanceLineHeight = resolveLineHeight(getContext(), appearanceAttributes, 1, 2);
            appearanceAttributes.recycle();
            if (appearanceLineHeight >= 0) {
                setLineHeight(appearanceLineHeight);
            }
        }
    }
}
