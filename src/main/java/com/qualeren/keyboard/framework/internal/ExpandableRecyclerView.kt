/*
 * Lets the user resize the keyboard panel by dragging a list vertically. The view registers itself
 * as its own item touch listener. onInterceptTouchEvent decides when a drag takes over from list
 * scrolling, and onTouchEvent changes the height through viewsHandler; on release it picks a
 * target height and animates to it with a ValueAnimator. Heights stay between getCollapsedHeight
 * and getMaxExpandHeight, which fall back to the views handler and to the keyboard content's
 * parent when no override is set. Scrolling is switched through a layout manager that implements
 * ScrollControl, such as the nested ControlScroll managers.
 */
package com.qualeren.keyboard.framework.internal

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.redraw.keyboard.theme.enchantedforest.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.roundToInt

import scrolling.ScrollControl

import views.DragResizing
import views.HeightAnimationListener
import views.ViewsHandler

/**
 * RecyclerView whose height can be expanded or collapsed by dragging. On release, a fling or the
 * nearest of the collapsed and the maximum height decides the height it animates to.
 */
class ExpandableRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(
    context,
    attrs,
    0,
),
    RecyclerView.OnItemTouchListener {
    /** An object that handles the height of the components that constitute the view */
    lateinit var viewsHandler: ViewsHandler

    var expandListener: (() -> Unit)? = null
    var collapseListener: (() -> Unit)? = null

    var animator: ValueAnimator? = null
    private var scrollControl: ScrollControl? = null

    /**
     * Raw Y of the first move handled in onTouchEvent, which is the baseline for height changes;
     * -1 means no drag is under way.
     */
    private var downRawY = -1
    /**
     * Raw Y recorded at ACTION_DOWN in onInterceptTouchEvent, used for the intercept distance and
     * for the release velocity.
     */
    private var dragStartY = -1
    /**
     * Minimum drag distance in pixels before a drag is intercepted.
     */
    private val deltaThreshold =
        resources.getDimension(R.dimen.mocha_expandable_recycler_delta_threshold)
    /**
     * Minimum release speed, in pixels per second, that counts as a fling.
     */
    private val flingThreshold =
        resources.getDimensionPixelSize(R.dimen.mocha_expandable_recycler_fling_threshold)

    /**
     * A gap of 8 dp kept below the top of the keyboard content's parent, computed on first use,
     * e.g. 22 px at density 2.75.
     */
    private val topOffset = lazy {
        (8 * resources.displayMetrics.density).roundToInt()
    }

    /** The maximum height that should not be exceeded when expanding. */
    private var maxExpandHeight = -1
    private var adjustKeyboardInsetsOnScroll = false

    /**
     * Height when the drag baseline was taken; updateHeightFromTouch adds the finger travel to it.
     */
    private var startHeight = -1
    private var collapsedHeight = -1

    private val settleRunnable = HeightSettledRunnable(this)
    private val handler = Handler(Looper.getMainLooper())
    val callbackHandler: Handler get() = handler
    val pendingCallback: Runnable get() = settleRunnable

    init {
        addOnItemTouchListener(this)

        // Item changes are applied without animation.
        itemAnimator = null
    }

    /**
     * The listener ignores a child's request to stop intercepting, so it keeps checking every
     * event for a resize drag.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Ignore
    }

    override fun onInterceptTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ): Boolean {
        // Resizing by drag only happens while DragResizing.isEnabled(context) holds.
        if (!DragResizing.isEnabled(context)) {
            // Leave the touch to the children
            return false
        }

        // Any new touch stops a running height animation and a pending settleRunnable, so the
        // drag starts from the height on screen.
        animator?.cancel()
        handler.removeCallbacks(settleRunnable)

        val rawY = e.rawY.toInt()
        return when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false on down lets the children still get a tap; only a later move can
                // take over.
                dragStartY = rawY
                false
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaY = rawY - dragStartY
                // While scrolling is on, every other move stays with the list. While it is off, a
                // drag past deltaThreshold in either direction is taken over.
                if ((scrollControl?.isScrollEnabled() == true)) {
                    // Dragging down while the list is at its top takes over the touch
                    if (deltaY > deltaThreshold && !canScrollVertically(-1)) {
                        scrollControl?.setScrollEnabled(false)
                        true
                    } else {
                        false
                    }
                } else {
                    abs(deltaY) > deltaThreshold
                }
            }

            else -> {
                false
            }
        }
    }

    override fun onTouchEvent(
        rv: RecyclerView,
        e: MotionEvent,
    ) {
        handler.removeCallbacks(settleRunnable)

        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                // The first move after interception sets the baseline, since ACTION_DOWN went only
                // through onInterceptTouchEvent.
                if (downRawY == -1) {
                    downRawY = e.rawY.toInt()
                    startHeight = viewsHandler.currentHeight()
                } else {
                    updateHeightFromTouch(e)
                }
            }

            MotionEvent.ACTION_UP -> {
                val newHeight = updateHeightFromTouch(e)
                // Cleared so the next drag takes a new baseline.
                downRawY = -1

                // Pixels per second since the down event, positive when the finger moved down: 300
                // px down in 200 ms gives 1500.
                val velocity = round((e.rawY.toInt() - dragStartY) / ((e.eventTime - e.downTime) / 1000f)).toInt()

                val targetHeight: Int
                var fling = false
                // A fast downward release collapses and a fast upward one expands. Otherwise the
                // nearer end wins, and a tie goes to the collapsed height. E.g. with collapsed 400
                // and max 1000, a release at 650 goes to 400, and one at 800 goes to 1000.
                if (velocity > flingThreshold) {
                    targetHeight = getCollapsedHeight()
                    fling = true
                } else if (velocity < -flingThreshold) {
                    targetHeight = getMaxExpandHeight()
                    fling = true
                } else {
                    val height = viewsHandler.currentHeight()
                    val distanceFromTop = (getMaxExpandHeight() - height)
                    val distanceFromCollapsed = height - getCollapsedHeight()
                    targetHeight = if (distanceFromTop < distanceFromCollapsed) {
                        getMaxExpandHeight()
                    } else {
                        getCollapsedHeight()
                    }
                }

                // The height is already at the target, so nothing is animated and settleRunnable
                // is posted at once.
                if (newHeight == targetHeight) {
                    handler.post(settleRunnable)
                } else {
                    // A fling keeps its speed for the rest of the way, so 450 px left at 1500 px/s
                    // lasts 300 ms; a slow release always takes 500 ms.
                    val duration = if (fling) {
                        (abs(newHeight - targetHeight).toFloat() / abs(velocity) * 1000).toLong()
                    } else {
                        500L
                    }
                    animateHeight(newHeight, targetHeight, duration)
                }
            }

            // A cancelled drag also clears the baseline, so the next drag takes a new one.
            MotionEvent.ACTION_CANCEL -> downRawY = -1
        }
    }

    /**
     * A collapsedHeight of -1 means no override, so the views handler is asked on every call.
     */
    fun getCollapsedHeight(): Int = if (collapsedHeight == -1) {
        viewsHandler.collapsedHeight()
    } else {
        collapsedHeight
    }

    fun getMaxExpandHeight(): Int = if (maxExpandHeight == -1) {
        // Without an override this is the height of the keyboard content's parent minus topOffset;
        // it is this view's own height when that parent is missing or is not a View.
        val mainRoot = viewsHandler.binding.keyboardContent?.parent as? View
        mainRoot?.height?.minus(topOffset.value) ?: height
    } else {
        maxExpandHeight
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Scrolling is on exactly when DragResizing.isEnabled(context) is false, the same rule
        // setLayoutManager applies.
        scrollControl?.setScrollEnabled(!DragResizing.isEnabled(context))

        // Scroll back to the first item when a LayoutManager is set
        layoutManager?.scrollToPosition(0)
    }

    /**
     * Keeps the layout manager as scroll control when it implements one and initializes its
     * scroll state. Does nothing in edit mode.
     */
    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        // In the layout editor no layout manager is set at all.
        if (isInEditMode) return
        // A layout manager without ScrollControl leaves scrollControl null, so
        // onInterceptTouchEvent then treats every move as if scrolling were off.
        scrollControl = if (layout is ScrollControl) {
            layout
        } else {
            null
        }
        scrollControl?.setScrollEnabled(!DragResizing.isEnabled(context))

        super.setLayoutManager(layout)
    }

    /** Animates the height from [fromHeight] to [toHeight] */
    fun animateHeight(
        fromHeight: Int,
        toHeight: Int,
        duration: Long,
    ) {
        // Only one animation runs at a time; starting a new one cancels the old one.
        animator?.cancel()
        val anim = ValueAnimator.ofInt(fromHeight, toHeight)
        animator = anim
        anim.apply {
            this.duration = duration
            // Each frame sets the height through the views handler with the current inset setting.
            addUpdateListener {
                viewsHandler.setHeight(
                    it.animatedValue as Int,
                    adjustKeyboardInsetsOnScroll
                )
            }
            addListener(HeightAnimationListener(this@ExpandableRecyclerView))
            start()
        }
    }

    /**
     * Moves to the maximum height, animated, when [expand] is true, and to the collapsed height at
     * once otherwise.
     */
    fun setExpanded(expand: Boolean) {
        if (!expand) {
            animator?.cancel()
            viewsHandler.setHeight(getCollapsedHeight(), adjustKeyboardInsetsOnScroll)
            handler.post(settleRunnable)
        } else {
            animateHeight(
                viewsHandler.currentHeight(),
                getMaxExpandHeight(),
                500L,
            )
        }
    }

    /**
     * Sets the height that follows the current touch position, kept between the collapsed and the
     * maximum height, and returns it.
     */
    fun updateHeightFromTouch(event: MotionEvent): Int {
        // Moving the finger up raises the height: with start 600 and the baseline at raw Y 1000, a
        // finger at 900 gives 700, which is then kept between the collapsed and the maximum
        // height.
        val newHeight = max(getCollapsedHeight(), min(startHeight + (downRawY - event.rawY.toInt()), getMaxExpandHeight()))
        viewsHandler.setHeight(newHeight, adjustKeyboardInsetsOnScroll)
        return newHeight
    }

    /**
     * Whether inset bottom should be adjusted on scroll can be toggled here.
     */
    fun getAdjustKeyboardInsetsOnScroll(): Boolean {
        return adjustKeyboardInsetsOnScroll
    }

    fun setAdjustKeyboardInsetsOnScroll(value: Boolean) {
        adjustKeyboardInsetsOnScroll = value
    }

    /**
     * Overrides the collapsed height; -1 falls back to the views handler.
     */
    fun setCollapsedHeight(height: Int) {
        collapsedHeight = height
    }

    /**
     * Overrides the max expand height; -1 falls back to the height of the keyboard content's parent.
     */
    fun setMaxExpandHeight(height: Int) {
        maxExpandHeight = height
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * LinearLayoutManager whose scrolling can be switched off.
     */
    class ControlScrollLinearLayoutManager : LinearLayoutManager, ScrollControl {
        /**
         * Starts off, so the list does not scroll until setScrollEnabled(true) is called, as
         * setLayoutManager does when DragResizing.isEnabled is false.
         */
        private var scrollEnabled = false

        constructor(context: Context) : super(context)

        constructor(orientation: Int) : super(null, orientation, false)

        override fun setScrollEnabled(flag: Boolean) {
            scrollEnabled = flag
        }

        override fun isScrollEnabled() = scrollEnabled

        /**
         * Scrolling along an axis needs both the flag and the base manager's support for that
         * axis.
         */
        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()

        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
    }

    /**
     * GridLayoutManager whose scrolling can be switched off.
     */
    class ControlScrollGridLayoutManager : GridLayoutManager, ScrollControl {
        private var scrollEnabled = false

        constructor(context: Context, spanCount: Int) : super(context, spanCount)

        override fun setScrollEnabled(flag: Boolean) {
            scrollEnabled = flag
        }

        override fun isScrollEnabled() = scrollEnabled

        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()

        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
    }

    /**
     * StaggeredGridLayoutManager whose scrolling can be switched off.
     */
    class ControlScrollStaggeredGridLayoutManager(spanCount: Int) :
        StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL), ScrollControl {
        private var scrollEnabled = false

        override fun setScrollEnabled(flag: Boolean) {
            scrollEnabled = flag
        }

        override fun isScrollEnabled() = scrollEnabled

        override fun canScrollVertically() = scrollEnabled && super.canScrollVertically()

        override fun canScrollHorizontally() = scrollEnabled && super.canScrollHorizontally()
    }
}
