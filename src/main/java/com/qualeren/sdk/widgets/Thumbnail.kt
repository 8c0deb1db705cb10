package com.qualeren.sdk.widgets

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import androidx.annotation.Keep

import com.redraw.keyboard.theme.enchantedforest.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import com.bumptech.glide.load.resource.bitmap.CircleCrop

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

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

    internal fun into(context: android.content.Context, target: Target<Bitmap>) {
        load(context, target = target)
    }

    fun into(context: android.content.Context, callbacks: ThumbnailCallbacks) = load(context, callbacks = callbacks)

    private fun load(
        context: android.content.Context,
        view: ImageView? = null,
        callbacks: ThumbnailCallbacks? = null,
        target: Target<Bitmap>? = null
    ) {
        if (thumbWidth == 0) {
            thumbWidth = context.resources.getDimensionPixelSize(R.dimen.mocha_thumbnail_width)
        }

        if (thumbHeight == 0) {
            thumbHeight = context.resources.getDimensionPixelSize(R.dimen.mocha_thumbnail_height)
        }

        // Pick the disk cache strategy based on `fromCacheOnly`
        val cacheStrategy = if (fromCacheOnly) DiskCacheStrategy.ALL else DiskCacheStrategy.DATA

        var requestOptions = RequestOptions().diskCacheStrategy(cacheStrategy)

        if (shape == Shape.CIRCLE) {
            requestOptions = requestOptions
                .transform(CircleCrop())
        }

        var requestManager = Glide.with(context)
            .`as`(Bitmap::class.java)
            .apply(RequestOptions.decodeTypeOf(Bitmap::class.java))
            .placeholder(if (placeholderDrawable == 0) shape.placeholderDrawable else placeholderDrawable)
            .apply(requestOptions)
            .onlyRetrieveFromCache(fromCacheOnly)
            .load(url)

        if (shape == Shape.SQUIRCLE) {
            requestManager = requestManager
                .transform(
                    SquircleTransform(context, thumbWidth.coerceAtLeast(thumbHeight))
                )
        }

        view?.let {
            requestManager.into(it)
        }

        target?.let {
            requestManager.into(it)
        }

        callbacks?.let {
            requestManager.into(
                ThumbnailTarget(
                    commonHandler,
                    it,
                    thumbWidth,
                    thumbHeight,
                    WeakReference(it)
                )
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
