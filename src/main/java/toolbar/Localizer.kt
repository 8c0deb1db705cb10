package toolbar

import android.content.Context

/** Gives the keyboard's panels their texts, in the keyboard's own context. */
class Localizer(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)
}
