package com.qualeren.keyboard.framework

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalbedor.tappatext.presentation.chat.JalbedorTextChatView
import com.qualeren.keyboard.framework.internal.ExpandableRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Keyboard 470 px high, toolbar 40, collapsed 220, max 470 - 8 = 462. */
@RunWith(RobolectricTestRunner::class)
class ResizableListsTest {
    private val ime = Robolectric.buildService(MochaIME::class.java).create().get()
    private val views = ime.viewsHandler
    private val calls = mutableListOf<String>()

    private fun show(list: View) {
        views.rootView = list
        ime.onCreateInputView().apply {
            measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
            layout(0, 0, 320, 470)
        }
    }

    /** Down, moves, up (or [end]) at (ms, raw y); returns the height before the last event. */
    private fun drag(list: View, vararg points: Pair<Long, Int>, end: Int = MotionEvent.ACTION_UP): Int {
        var height = 0
        points.forEachIndexed { i, (time, y) ->
            val action = when (i) { 0 -> 0; points.lastIndex -> end; else -> MotionEvent.ACTION_MOVE }
            if (i == points.lastIndex) height = views.currentHeight()
            list.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 10f, y.toFloat(), 0))
        }
        return height
    }

    private fun expandable() = ExpandableRecyclerView(ime, null).apply {
        layoutManager = ExpandableRecyclerView.ControlScrollLinearLayoutManager(ime)
        viewsHandler = views
        expandListener = { calls += "expand" }
        collapseListener = { calls += "collapse" }
        show(this)
    }

    @Test
    fun expandableListDragSettlesAtNearerEndOrFlingEnd() {
        val list = expandable()
        val scroll = list.layoutManager as ExpandableRecyclerView.ControlScrollLinearLayoutManager
        // Slow release at 330: nearer to collapsed, animated back in 500 ms.
        assertEquals(320, drag(list, 0L to 400, 50L to 380, 100L to 370, 200L to 270, 2000L to 260))
        assertEquals(330, views.currentHeight())
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(220, views.currentHeight())
        assertEquals(listOf("collapse"), calls)
        // A fast upward release expands to the max and lets the list scroll.
        drag(list, 0L to 400, 10L to 380, 20L to 370, 100L to 250, 120L to 240)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(462, views.currentHeight())
        assertEquals(listOf("collapse", "expand"), calls)
        assertTrue(scroll.isScrollEnabled())
        // Expanded and scrolling: an upward drag stays with the list, a fast downward one collapses.
        drag(list, 0L to 300, 10L to 200, 20L to 100, 30L to 90)
        assertEquals(462, views.currentHeight())
        drag(list, 0L to 100, 10L to 120, 20L to 130, 60L to 250, 80L to 260)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(220, views.currentHeight())
        assertFalse(scroll.isScrollEnabled())
        // A cancelled drag keeps its height, and the next drag starts from there.
        assertEquals(290, drag(list, 0L to 400, 10L to 380, 20L to 370, 30L to 300, 40L to 300, end = MotionEvent.ACTION_CANCEL))
        assertEquals(300, drag(list, 0L to 400, 10L to 380, 20L to 370, 30L to 360, 2000L to 360))
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        list.setExpanded(true)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals(462, views.currentHeight())
    }

    @Test
    fun controlScrollFollowsOrientation() {
        val list = expandable()
        val scroll = list.layoutManager as ExpandableRecyclerView.ControlScrollLinearLayoutManager
        assertFalse(scroll.canScrollVertically())
        RuntimeEnvironment.setQualifiers("+land")
        list.dispatchConfigurationChanged(ime.resources.configuration)
        assertTrue(scroll.canScrollVertically())
        val grid = ExpandableRecyclerView.ControlScrollGridLayoutManager(ime, 2)
        list.layoutManager = grid
        assertTrue(grid.canScrollVertically())
        drag(list, 0L to 400, 10L to 300, 20L to 200, 30L to 100, 40L to 100)
        assertEquals(220, views.currentHeight())
    }

    @Test
    fun chatListDispatchesOnlyAtExactEnds() {
        val chat = JalbedorTextChatView(ime, Robolectric.buildAttributeSet().build()).apply {
            layoutManager = LinearLayoutManager(ime)
            viewsHandler = views
            onExpandListener = listener.ExpandListener { calls += "expand" }
            onCollapseListener = listener.ExpandListener { calls += "collapse" }
            show(this)
        }
        // Dragged past the top and released slowly there: no animation, the expand listener runs.
        assertEquals(462, drag(chat, 0L to 400, 50L to 395, 100L to 390, 200L to 100, 1000L to 100))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("expand"), calls)
        // A fast downward release animates to the collapsed height.
        drag(chat, 0L to 100, 10L to 110, 20L to 120, 60L to 200, 80L to 210)
        assertEquals(372, views.currentHeight())
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(220, views.currentHeight())
        assertEquals(listOf("expand", "collapse"), calls)
        // A child's request not to be intercepted ends with its gesture.
        chat.requestDisallowInterceptTouchEvent(true)
        assertEquals(320, drag(chat, 0L to 400, 10L to 390, 20L to 380, 30L to 280, 2000L to 280))
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        // A cancelled drag keeps its height, and the next drag starts from there.
        assertEquals(300, drag(chat, 0L to 400, 10L to 390, 20L to 380, 30L to 300, 40L to 300, end = MotionEvent.ACTION_CANCEL))
        assertEquals(310, drag(chat, 0L to 400, 10L to 390, 20L to 380, 30L to 370, 2000L to 370))
    }
}
