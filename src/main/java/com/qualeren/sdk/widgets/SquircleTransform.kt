package com.qualeren.sdk.widgets

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

/**
 * Crops a thumbnail to a [size] square with the rounded sides of a squircle (corner radius a
 * quarter of the side). The context is the one the thumbnail loads with.
 */
class SquircleTransform(context: Context, private val size: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val square = TransformationUtils.centerCrop(pool, toTransform, size, size)
        return TransformationUtils.roundedCorners(pool, square, size / 4)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$size".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?) = other is SquircleTransform && other.size == size

    override fun hashCode() = ID.hashCode() * 31 + size

    private companion object {
        private const val ID = "com.qualeren.sdk.widgets.SquircleTransform"
    }
}
