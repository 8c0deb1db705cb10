package com.qualeren.sdk.widgets

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import androidx.annotation.Keep

import com.redraw.keyboard.theme.enchantedforest.R

import g6.p_2

import n6.j_2

import t6.g_2

import java.lang.ref.WeakReference

@Keep
class Thumbnail(
    val url: String,
    var thumbWidth: Int = 0,
    var thumbHeight: Int = 0,
    private var placeholderDrawable: Int = 0,
    val shape: Shape = Shape.DEFAULT,
    @JvmField val fromCacheOnly: Boolean = false
) {

    private val Shape.placeholderDrawable: Int
        get() = when (this) {
            Shape.CIRCLE -> R.drawable.mocha_circle
            else -> R.drawable.mocha_square
        }

    fun into(imageView: ImageView) = imageView.run {
        load(context, view = this)
    }

    internal fun into(context: android.content.Context, target: u6.c_2) {
        load(context, target = target)
    }

    fun into(context: android.content.Context, callbacks: ThumbnailCallbacks) = load(context, callbacks = callbacks)

    private fun load(
        context: android.content.Context,
        view: ImageView? = null,
        callbacks: ThumbnailCallbacks? = null,
        target: u6.c_2? = null
    ) {
        if (thumbWidth == 0) {
            thumbWidth = context.resources.getDimensionPixelSize(R.dimen.mocha_thumbnail_width)
        }

        if (thumbHeight == 0) {
            thumbHeight = context.resources.getDimensionPixelSize(R.dimen.mocha_thumbnail_height)
        }

        // Pick the disk cache strategy based on `fromCacheOnly`
        val cacheStrategy = if (fromCacheOnly) p_2.a else p_2.c

        var requestOptions = g_2().d(cacheStrategy)

        if (shape == Shape.CIRCLE) {
            requestOptions = requestOptions
                .t(j_2())
        }

        var requestManager = com.bumptech.glide.b_2.b(context).c(context)
            .a(Bitmap::class.java)
            .w(com.bumptech.glide.p_2.l)
            .j(if (placeholderDrawable == 0) shape.placeholderDrawable else placeholderDrawable)
            .w(requestOptions)
            .g(fromCacheOnly)
            .B(url)

        if (shape == Shape.SQUIRCLE) {
            requestManager = requestManager
                .r(
                    SquircleTransform(context, thumbWidth.coerceAtLeast(thumbHeight)),
                    true
                )
        }

        view?.let {
            requestManager.z(it)
        }

        target?.let {
            requestManager.A(it, null, requestManager, x6.f_2.a)
        }

        callbacks?.let {
            requestManager.A(
                ThumbnailTarget(
                    commonHandler,
                    it,
                    thumbWidth,
                    thumbHeight,
                    WeakReference(it)
                ),
                null,
                requestManager,
                x6.f_2.a
            )
        }
    }

    @Keep
    enum class Shape {
        DEFAULT,
        CIRCLE,
        SQUIRCLE
    }

    private companion object {
        private val commonHandler = Handler(Looper.getMainLooper())
    }
}
