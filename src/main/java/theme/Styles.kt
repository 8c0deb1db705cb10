package theme

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.redraw.keyboard.theme.enchantedforest.R

/** The keyboard theme's colours and art, read from the app's resources. */
class Styles(val context: Context) {
    class Background(private val context: Context) {
        fun create(): Drawable = ColorDrawable(ContextCompat.getColor(context, R.color.mocha_settings_background))
    }

    class Palette(private val context: Context) {
        fun primary() = ContextCompat.getColor(context, R.color.mocha_settings_primary)
    }

    val background = Background(context)

    fun palette() = Palette(context)

    fun textColor() = ContextCompat.getColor(context, R.color.mocha_settings_text)

    fun cardBackground(): Drawable = ColorDrawable(ContextCompat.getColor(context, R.color.mocha_settings_card))

    fun drawable(id: Int): Drawable? = ContextCompat.getDrawable(context, getThemeDrawableId(id))

    /** The theme's drawable for [id]; this app ships one theme, whose art is the drawables themselves. */
    fun getThemeDrawableId(id: Int) = id

    fun trackOn() = ContextCompat.getColor(context, R.color.mocha_settings_track_on)

    fun trackOff() = ContextCompat.getColor(context, R.color.mocha_settings_track_off)

    fun thumbOn() = ContextCompat.getColor(context, R.color.mocha_settings_thumb_on)

    fun thumbOff() = ContextCompat.getColor(context, R.color.mocha_settings_thumb_off)
}
