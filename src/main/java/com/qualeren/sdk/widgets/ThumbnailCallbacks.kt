package com.qualeren.sdk.widgets

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/** What a [Thumbnail] loaded through [Thumbnail.into] with callbacks reports, on the main thread. */
interface ThumbnailCallbacks {
    fun onPlaceholder(placeholder: Drawable?)

    fun onLoaded(bitmap: Bitmap)

    fun onFailed()
}
