package tooltip

import com.redraw.keyboard.theme.enchantedforest.R

/** The tooltip's colours. */
object DefaultTooltipStyle {
    val backgroundColor = R.color.mocha_tooltip_background
    val textColor = R.color.mocha_tooltip_text
}
