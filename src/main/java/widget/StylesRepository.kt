package widget

import android.content.Context
import com.redraw.keyboard.theme.enchantedforest.R

/** The keyboard theme's styles as the browser's views read them. */
class StylesRepository(private val context: Context) {
    class Colors(private val context: Context) {
        fun textColor() = context.getColor(R.color.mocha_browser_text)
        fun backgroundColor() = context.getColor(R.color.mocha_browser_background)
    }

    class Theme(val colors: Colors)

    class Styles(private val theme: Theme) {
        fun theme() = theme
    }

    fun styles() = Styles(Theme(Colors(context)))
}
