/*
 * Makes a chat list double as a drag handle for the keyboard panel: vertical drags that the list
 * cannot scroll resize the panel through viewsHandler, between collapsedHeight and
 * maxExpandHeight. The view registers itself as its own OnItemTouchListener. Its
 * onInterceptTouchEvent decides when a gesture leaves list scrolling, and its onTouchEvent then
 * tracks the height and ends with a fling or a nearest-end animation. When the height rests at an
 * exact end, dispatchExpandState calls onExpandListener or onCollapseListener. viewsHandler must
 * be assigned before any touch, size query or expand call, or the lateinit access throws.
 */
package com.jalbedor.tappatext.presentation.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.redraw.keyboard.theme.enchantedforest.R
import keyboard.KeyboardViewsHandler
import listener.ExpandListener
import kotlin.math.absoluteValue
import kotlin.math.round

class JalbedorTextChatView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs, 0), RecyclerView.OnItemTouchListener {
    lateinit var viewsHandler: KeyboardViewsHandler

    var onExpandListener: ExpandListener? = null
    var onCollapseListener: ExpandListener? = null

    private var interceptDisabled = false

    private var animator: ValueAnimator? = null

    init {
        addOnItemTouchListener(this)
        setItemAnimator(null)
    }

    /**
     * Int.MIN_VALUE marks an unset value. touchStartY is taken on ACTION_DOWN and is the origin
     * for the intercept delta and the release velocity; dragStartY and dragOriginHeight are taken
     * together on the first handled move and anchor every later height.
     */
    private var touchStartY = Int.MIN_VALUE
    private var dragStartY = Int.MIN_VALUE

    private val deltaThreshold =
        resources.getDimension(R.dimen.mocha_expandable_recycler_delta_threshold)
    private val flingThreshold =
        resources.getDimensionPixelSize(R.dimen.mocha_expandable_recycler_fling_threshold)
    private var dragOriginHeight = Int.MIN_VALUE
    private val settleRunnable = Runnable {
        dispatchExpandState(this)
    }
    private val handler = Handler(Looper.getMainLooper())

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        handler.removeCallbacks(settleRunnable)
        when (e.action) {
            MotionEvent.ACTION_UP -> {
                // A release with no drag anchor recorded in this gesture changes nothing.
                if (
                    dragOriginHeight == Int.MIN_VALUE ||
                    dragStartY == Int.MIN_VALUE
                ) {
                    return
                }
                // The release position is applied first, so the decision uses the height under the
                // finger at lift-off.
                applyDragHeight(e)
                val dragHeight = viewsHandler.currentHeight()
                dragStartY = Int.MIN_VALUE

                val endY = e.rawY.toInt()
                val duration = e.eventTime - e.downTime
                // Velocity is in px/s and is positive when the finger moved down: a down at 900
                // and an up at 700 after 100 ms give -2000.
                val yVelocity = round((endY - touchStartY) / (duration / 1000f)).toInt()
                var isVelocityBased = true

                val finalHeight = when {
                    yVelocity > flingThreshold -> collapsedHeight
                    yVelocity < -flingThreshold -> maxExpandHeight
                    else -> {
                        isVelocityBased = false
                        // Without a fling the nearer end to the current height wins; a tie
                        // collapses.
                        if (maxExpandHeight - dragHeight < dragHeight - collapsedHeight) {
                            maxExpandHeight
                        } else {
                            collapsedHeight
                        }
                    }
                }
                // At the target after a real change, the settle is posted because no animation
                // will dispatch it; a drag that ended where it started dispatches nothing.
                if (dragHeight == finalHeight && dragOriginHeight != dragHeight) {
                    // Force trigger finish callback if no further animation triggered
                    handler.post(settleRunnable)
                    return
                }

                if (dragHeight == finalHeight) return
                val speed = yVelocity.absoluteValue

                animateHeight(
                    dragHeight,
                    finalHeight,
                    if (!isVelocityBased) {
                        500
                    } else {
                        (((dragHeight - finalHeight).absoluteValue / speed.toFloat()) * 1000).toLong()
                    },
                )
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragStartY == Int.MIN_VALUE) {
                    dragStartY = e.rawY.toInt()
                    // The first move only anchors the drag, recording its rawY and the height at
                    // that moment.
                    dragOriginHeight = viewsHandler.currentHeight()
                    return
                }
                applyDragHeight(e)
            }
            MotionEvent.ACTION_CANCEL -> dragStartY = Int.MIN_VALUE
        }
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Cancel on any touch to avoid interruption from settle animation
        animator?.cancel()
        // The cancel above still runs onAnimationEnd, so the height jumps to that animation's
        // target and listeners may fire before this gesture is handled.
        handler.removeCallbacks(settleRunnable)

        // Set while a child has asked not to be intercepted, and kept until it asks otherwise or a
        // new gesture starts (the platform clears its own flag on a down without telling).
        if (e.action == MotionEvent.ACTION_DOWN) interceptDisabled = false
        if (interceptDisabled) return false

        val touchY = e.rawY.toInt()

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = touchY
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaY = touchY - touchStartY

                // If scrolled to bottom state
                if (deltaY < 0 && canScrollVertically(1).not()) {
                    return true
                }
                // If scrolled to top state
                if (deltaY > 0 && canScrollVertically(-1).not()) {
                    return true
                }
                // possible scrolled to the top state when dragging down
                if (deltaY > deltaThreshold && canScrollVertically(-1).not()) {
                    return true
                }

                return false
            }
        }
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        interceptDisabled = disallowIntercept
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change the list scrolls back to position DEFAULT_OFFSET, the first
        // item.
        layoutManager?.scrollToPosition(DEFAULT_OFFSET)
    }

    fun animateHeight(from: Int, to: Int, duration: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            addUpdateListener {
                viewsHandler.setHeight(it.animatedValue as Int)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewsHandler.setHeight(to)
                    // The end of an animation dispatches directly rather than posting; a cancelled
                    // animation also lands here, after the jump to its target.
                    dispatchExpandState(this@JalbedorTextChatView)
                }
            })
            start()
        }
    }

    private val collapsedHeight: Int
        get() = viewsHandler.collapsedHeight()

    private val maxExpandHeight: Int
        get() {
            val yOffset = resources.getDimensionPixelSize(R.dimen.mocha_expandable_top_offset)
            // The maximum is the height of the keyboard content's parent minus the top offset; if
            // the content or a View parent is missing, the list's own height is used instead.
            return viewsHandler.getKeyboardContent()?.let {
                it.parent as? View
            }?.let {
                it.height - yOffset
            } ?: height
        }

    fun applyDragHeight(event: MotionEvent) {
        // The height follows the finger from the drag's anchor: origin 400, start y 900 and
        // current y 850 give 450, which is then clamped to the two ends.
        val originalHeight = dragOriginHeight + dragStartY
        val overshootHeight = originalHeight - event.rawY.toInt()

        viewsHandler.setHeight(
            maxOf(collapsedHeight, minOf(overshootHeight, maxExpandHeight)),
        )
    }

    fun expand() {
        // Unlike the browser view's expand, this has no guard and always animates over 500 ms,
        // cancelling any running animation first.
        animateHeight(viewsHandler.currentHeight(), maxExpandHeight, 500)
    }

    companion object {
        const val DEFAULT_OFFSET = 0
        private fun dispatchExpandState(view: JalbedorTextChatView) {
            val currentHeight = view.viewsHandler.currentHeight()
            // Heights are compared exactly, so a height between the ends calls neither listener.
            if (currentHeight == view.maxExpandHeight) {
                view.onExpandListener?.onChanged()
            } else if (currentHeight == view.collapsedHeight) {
                view.onCollapseListener?.onChanged()
            }
        }

        private fun animateCollapse(view: JalbedorTextChatView) {
            view.animateHeight(view.viewsHandler.currentHeight(), view.collapsedHeight, 500)
        }
    }
}
