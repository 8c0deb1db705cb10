/*
 * Configures the benefits slider's page indicator from two styled attributes, a dot radius and a
 * dot colour. They are read through a theme wrapper, so the indicator style supplies any value the
 * layout leaves out; unselected dots are derived from the selected colour.
 */
package com.qualeren.keyboard.framework.activation.internal.benefits

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.ContextThemeWrapper

import androidx.core.graphics.ColorUtils

import com.rd.PageIndicatorView
import com.redraw.keyboard.theme.enchantedforest.R

/** Page indicator of the activation benefits slider. */
internal class SliderIndicatorView(context: Context, attrs: AttributeSet?) : PageIndicatorView(context, attrs) {

    init {
        setDynamicCount(true)

        val themedContext = ContextThemeWrapper(context, R.style.mocha_activation_benefits_slider_indicator)
        val styledAttributes = themedContext.obtainStyledAttributes(
            attrs, intArrayOf(R.attr.mocha_activation_benefits_slider_dot_radius, R.attr.mocha_activation_benefits_slider_dot_color), 0, 0
        )

        // Indices 0 and 1 follow the order of the attribute array, and the radius falls back to 1
        // px. The pixel radius is turned back into dp and truncated, e.g. 12 px at density 3 gives
        // 4.
        val dotRadiusPixel = styledAttributes.getDimension(0, 1f)
        val dotRadiusDp = dotRadiusPixel / Resources.getSystem().displayMetrics.density
        setRadius(dotRadiusDp.toInt())

        val dotColor = styledAttributes.getColor(1, 0)
        setSelectedColor(dotColor)
        // For an opaque colour, alpha 255 becomes 51.
        val selectedColor = getSelectedColor()
        // Unselected dots use 20% of the selected dot's alpha
        setUnselectedColor(ColorUtils.setAlphaComponent(selectedColor, (Color.alpha(selectedColor) * 20 * 0.01f).toInt()))

        styledAttributes.recycle()
    }
}
