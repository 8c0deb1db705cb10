package com.qualeren.sdk.widgets

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.lang.ref.WeakReference

/**
 * Glide target of a thumbnail loaded for [ThumbnailCallbacks]: the placeholder goes to the callbacks
 * at once, the result is posted through the handler to the callbacks that are still referenced.
 */
internal class ThumbnailTarget(
    private val handler: Handler,
    private val callbacks: ThumbnailCallbacks,
    width: Int,
    height: Int,
    private val reference: WeakReference<ThumbnailCallbacks>
) : CustomTarget<Bitmap>(width, height) {

    override fun onLoadStarted(placeholder: Drawable?) {
        callbacks.onPlaceholder(placeholder)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        handler.post { reference.get()?.onLoaded(resource) }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        handler.post { reference.get()?.onFailed() }
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
