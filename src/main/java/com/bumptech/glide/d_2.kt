/* The app's own view utilities under a short name (not a Glide class). */
package com.bumptech.glide

import android.content.Context
import android.content.res.Configuration

object d_2 {
    /** Whether the keyboard may be resized by drag: in portrait orientation only. */
    @JvmStatic
    fun F0(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}
