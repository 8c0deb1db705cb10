package views

import android.content.Context
import android.content.res.Configuration

object DragResizing {
    /** Whether the keyboard may be resized by drag: in portrait orientation only. */
    @JvmStatic
    fun isEnabled(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}
