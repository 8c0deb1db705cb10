package app.text

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.ViewTreeSavedStateRegistryOwner
import app.view.ViewLookup
import com.qualeren.keyboard.framework.activation.internal.benefits.SliderIndicatorView
import com.redraw.keyboard.theme.enchantedforest.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewPartsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val density = activity.resources.displayMetrics.density

    private fun textView(vararg attrs: Pair<Int, String>): LineHeightTextView {
        val builder = Robolectric.buildAttributeSet()
        attrs.forEach { builder.addAttribute(it.first, it.second) }
        return LineHeightTextView(activity, builder.build())
    }

    @Test
    fun lineHeightComesFromTheViewElseItsAppearanceUnlessTurnedOff() {
        val appearance = android.R.attr.textAppearance to "@style/mocha_text_appearance_title"
        assertEquals((30 * density).toInt(), textView(appearance).lineHeight)
        assertEquals((12 * density).toInt(), textView(appearance, R.attr.lineHeight to "12dp").lineHeight)
        val off = textView(appearance, android.R.attr.theme to "@style/ThemeOverlay.Mocha.AppearanceLineHeightOff")
        assertNotEquals((30 * density).toInt(), off.lineHeight)

        val plain = textView()
        plain.setTextAppearance(activity, R.style.mocha_text_appearance_title)
        assertEquals((30 * density).toInt(), plain.lineHeight)
    }

    @Test
    fun viewLookupGivesTheParentAndTheStoredStateOwner() {
        val root = FrameLayout(activity)
        val child = View(activity)
        root.addView(child)
        assertSame(root, ViewLookup.PARENT.invoke(child))
        assertNull(ViewLookup.PARENT.invoke(root))

        assertNull(ViewLookup.SAVED_STATE_OWNER.invoke(child))
        val owner = object : SavedStateRegistryOwner {
            val lifecycle = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = lifecycle
            override fun getSavedStateRegistry() = SavedStateRegistryController.create(this).savedStateRegistry
        }
        ViewTreeSavedStateRegistryOwner.set(child, owner)
        assertSame(owner, ViewLookup.SAVED_STATE_OWNER.invoke(child))
    }

    @Test
    fun sliderIndicatorTakesTheStyleUnlessTheLayoutGivesAValue() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.mocha_activation_benefits_slider_dot_color, "#FFFF0000").build()
        val indicator = SliderIndicatorView(activity, attrs)
        assertEquals(Color.RED, indicator.getSelectedColor())

        indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The style's 4 dp radius: three dots of 8 dp, two gaps of 4 dp
        val radius = (4 * density).toInt()
        assertEquals(radius * 8, indicator.measuredWidth)

        val colors = mutableListOf<Int>()
        indicator.draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, r: Float, paint: Paint) {
                colors.add(paint.color)
            }
        })
        assertEquals(listOf(Color.RED, Color.argb(51, 255, 0, 0), Color.argb(51, 255, 0, 0)), colors)
    }
}
