package livescore

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.qualeren.sdk.widgets.Thumbnail
import com.qualeren.sdk.widgets.ThumbnailCallbacks
import com.redraw.keyboard.theme.enchantedforest.R

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThumbnailTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val callbacks = object : ThumbnailCallbacks {
        override fun onPlaceholder(placeholder: Drawable?) {
            events += "placeholder ${(placeholder as GradientDrawable).shape}"
        }

        override fun onLoaded(bitmap: Bitmap) {
            events += "loaded ${bitmap.width}x${bitmap.height}"
        }

        override fun onFailed() {
            events += "failed"
        }
    }

    private fun png(): String {
        val file = File(context.cacheDir, "thumb.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Glide decodes on its own threads and hands the result to the main looper. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @After
    fun tearDown() = Glide.tearDown()

    @Test
    fun localFileReachesImageViewAfterCirclePlaceholder() {
        val view = ImageView(context).apply { layoutParams = ViewGroup.LayoutParams(40, 40) }
        Thumbnail(png(), shape = Thumbnail.Shape.CIRCLE).into(view)
        assertEquals(GradientDrawable.OVAL, (view.drawable as GradientDrawable).shape)

        idleUntil { view.drawable is BitmapDrawable }
    }

    @Test
    fun localFileReachesCallbacksSizedFromTheDimens() {
        Thumbnail(png(), shape = Thumbnail.Shape.SQUIRCLE).into(context, callbacks)

        idleUntil { events.size == 2 }
        val size = context.resources.getDimensionPixelSize(R.dimen.mocha_thumbnail_width)
        assertEquals(listOf("placeholder ${GradientDrawable.RECTANGLE}", "loaded ${size}x$size"), events)
    }

    @Test
    fun cacheOnlyLoadOfAnUncachedFileFails() {
        Thumbnail(png(), fromCacheOnly = true).into(context, callbacks)

        idleUntil { events.contains("failed") }
    }
}
