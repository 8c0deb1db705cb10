/*
 * Lets the user resize a keyboard browser panel by dragging it between a collapsed height and a
 * maximum height, with a fling or a snap to the nearer end finishing the move.
 * onInterceptTouchEvent decides whether a vertical gesture belongs to the panel. onTouchEvent then
 * drives the height through expandableViewHandler, and on release animateHeight or a posted
 * settleRunnable brings it to rest. settleRunnable reads the resting height and, only at an exact
 * end, sets expanded and notifies listeners. Both touch paths drop a pending settle so it cannot
 * fire in the middle of a gesture.
 */
package com.jalbedor.browser.presentation.screen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import browser.BrowserPagePosition
import browser.DefaultExpandableHandler
import browser.ExpandableHandler
import checks.NullChecks
import com.qualeren.sdk.internal.framework.database.BrowserComponentImpl
import com.redraw.keyboard.theme.enchantedforest.R
import di.BrowserComponentHolder
import keyboard.KeyboardComponents
import listener.ExpandListener
import views.DragResizing
import kotlin.math.absoluteValue
import kotlin.math.round

internal class ExpandableBrowserView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs, 0) {

    var expandableViewHandler: ExpandableHandler

    init {
        // The dependency graph is reached through casts, so constructing this view throws
        // ClassCastException unless the holder's component is a BrowserComponentImpl whose
        // dependencies are KeyboardComponents.
        val viewsHandler =
            ((BrowserComponentHolder.browserComponent as BrowserComponentImpl).dependencies as KeyboardComponents)
                .getViewsHandler()
        NullChecks.checkNotNull(viewsHandler)
        expandableViewHandler = DefaultExpandableHandler(viewsHandler)
    }

    private var animator: ValueAnimator? = null
    private var onExpandListener: ExpandListener? = null
    /**
     * Set to true only when a settle finds the height at maxExpandHeight. It is cleared by a
     * settle at collapsedHeight or when a downward drag is intercepted while expanded; heights
     * between the ends leave it unchanged.
     */
    private var expanded = false
    /**
     * These listeners are notified only on settling at collapsedHeight, while the single
     * onExpandListener is notified at maxExpandHeight. The set is copied before iterating, so a
     * listener may add or remove listeners while being notified.
     */
    val expandListeners = mutableSetOf<ExpandListener>()

    private val settleRunnable = Runnable {
        val settleHeight = expandableViewHandler.currentHeight()
        // Heights are compared exactly, so a resting height between the two ends changes no state
        // and notifies no one.
        if (settleHeight == maxExpandHeight) {
            expanded = true
            onExpandListener?.onChanged()
        } else if (settleHeight == collapsedHeight) {
            expanded = false
            expandListeners.toSet().forEach { it.onChanged() }
        }
    }
    /**
     * Settles are posted to the main looper so the touch handlers can withdraw a pending one with
     * removeCallbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val deltaThreshold =
        resources.getDimension(R.dimen.mocha_expandable_recycler_delta_threshold)

    var alwaysListenViews = listOf<View>()
    var browserPagePosition: BrowserPagePosition? = null

    private val flingThreshold =
        resources.getDimensionPixelSize(R.dimen.mocha_expandable_recycler_fling_threshold)
    /**
     * A value of -1 means no position is recorded. downY is set on ACTION_DOWN and is the origin
     * for both the intercept threshold and the release velocity; dragStartY holds the rawY of the
     * last move seen in onTouchEvent.
     */
    private var downY = -1
    private var dragStartY = -1

    fun setOnExpandListener(listener: ExpandListener) {
        onExpandListener = listener
    }

    /**
     * Any running animation is cancelled first, so two animators never write the height at once. A
     * cancelled ValueAnimator still calls onAnimationEnd, so cancelling jumps the height straight
     * to its `to`. Each end posts the settle callback.
     */
    fun animateHeight(from: Int, to: Int, duration: Long) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(from, to).apply {
            animator = this
            this.duration = duration
            addUpdateListener {
                // Each frame writes the interpolated height, and the end listener below writes the
                // exact target.
                expandableViewHandler.setHeight(it.animatedValue as Int)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    expandableViewHandler.setHeight(to)
                    // The settle is posted rather than run inline, so a touch that arrives before
                    // it runs can drop it.
                    handler.post(settleRunnable)
                }
            })
            start()
        }
    }

    // Unless the view is expanded with the page at the top (or unplaced), or collapsed with
    // the page at the bottom (or unplaced), only touches on the always-listen views are handled.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // When drag resizing is turned off, the panel never takes touches and children get every
        // event.
        if (DragResizing.isEnabled(context).not()) return false
        // While an animation runs, touches pass to children and the height keeps animating.
        if (animator?.isRunning == true) return false
        if ((
                expanded &&
                    browserPagePosition != null &&
                    browserPagePosition != BrowserPagePosition.TOP
                ) ||
            (
                expanded.not() &&
                    browserPagePosition != null &&
                    browserPagePosition != BrowserPagePosition.BOTTOM
                )
        ) {
            val x = event.rawX
            val y = event.rawY
            // This is a hit test in screen coordinates with strict inequalities, so a touch
            // exactly on a view's edge counts as outside.
            if (alwaysListenViews.any {
                    val location = IntArray(2)
                    it.getLocationOnScreen(location)
                    x > location[0] &&
                            x < location[0] + it.width &&
                            y > location[1] &&
                            y < location[1] + it.height
                }.not()
            ) {
                return false
            }
        }
        // From here the panel may claim the gesture, so a settle posted by the last release is
        // dropped and cannot change expanded during it.
        animator?.cancel()
        handler.removeCallbacks(settleRunnable)
        val currentY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = currentY
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // A positive deltaY means the finger moved down since ACTION_DOWN. With a 10 px
                // threshold, a down at 500 followed by a move to 515 gives 15, which exceeds it.
                val deltaY = currentY - downY
                if (expanded) {
                    // When expanded, only a downward drag past the threshold is taken, and only
                    // when the content cannot scroll further up. expanded is cleared at once here
                    // rather than at settle.
                    if (deltaY > deltaThreshold && canScrollVertically(-1).not()) {
                        expanded = false
                        return true
                    } else {
                        return false
                    }
                } else if (deltaY.absoluteValue > deltaThreshold) {
                    return true
                }
            }
            MotionEvent.ACTION_UP ->
                return false
        }

        // This is reached by a collapsed move under the threshold and by other actions such as
        // ACTION_CANCEL.
        return expanded
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        handler.removeCallbacks(settleRunnable)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // The height is clamped into the range from collapsedHeight to maxExpandHeight
                // before the target is chosen.
                val dragHeight = maxOf(collapsedHeight, minOf(currentHeight, maxExpandHeight))
                expandableViewHandler.setHeight(dragHeight)
                dragStartY = -1

                val endY = event.rawY.toInt()
                val duration = event.eventTime - event.downTime
                // Velocity is in px/s from ACTION_DOWN to release and is positive when the finger
                // moved down. A down at 800 and an up at 500 after 250 ms give -1200, which with a
                // 1000 threshold is a fling up to maxExpandHeight.
                val yVelocity = round((endY - downY) / (duration / 1000f)).toInt()
                var isVelocityBased = true

                val finalHeight = when {
                    yVelocity > flingThreshold -> collapsedHeight
                    yVelocity < -flingThreshold -> maxExpandHeight
                    else -> {
                        isVelocityBased = false
                        // Without a fling the nearer end wins, measured from the view's own
                        // height: collapsed 300, max 1000 and height 700 give 300 < 400, so it
                        // expands; a tie collapses.
                        if (maxExpandHeight - height < height - collapsedHeight) {
                            maxExpandHeight
                        } else {
                            collapsedHeight
                        }
                    }
                }
                // When the height is already at the target no animation runs, so the settle is
                // posted here so that expanded is still updated and listeners notified.
                if (dragHeight == finalHeight) {
                    // Force trigger finish callback if no further animation triggered
                    handler.post(settleRunnable)
                    return expanded
                }
                val speed = yVelocity.absoluteValue

                animateHeight(
                    dragHeight,
                    finalHeight,
                    if (!isVelocityBased) {
                        500
                    } else {
                        (((finalHeight - dragHeight).absoluteValue / speed.toFloat()) * 1000).toLong()
                    },
                )
            }
            MotionEvent.ACTION_MOVE -> {
                // The first move handled here only records its rawY, so the height starts
                // following from the next move.
                if (dragStartY == -1) {
                    dragStartY = event.rawY.toInt()
                    return expanded
                }

                // The height follows the finger from where the last move left it.
                val y = event.rawY.toInt()
                // Moving the finger up raises the height: height 500, last y 900 and new y 880
                // give 520, which is then clamped to the two ends.
                expandableViewHandler.setHeight(
                    maxOf(collapsedHeight, minOf(currentHeight + dragStartY - y, maxExpandHeight)),
                )
                dragStartY = y
            }
            // A cancelled gesture resets the move origin and leaves the height where it is, with
            // no settle posted.
            MotionEvent.ACTION_CANCEL -> dragStartY = -1
        }
        return expanded
    }

    private val collapsedHeight: Int
        get() = expandableViewHandler.viewsHandler.collapsedHeight()

    fun expand() {
        // The call is ignored while animating or already expanded; otherwise it runs a fixed 500
        // ms animation from the current height.
        if (animator?.isRunning == true || expanded) return
        animateHeight(expandableViewHandler.currentHeight(), maxExpandHeight, 500)
    }

    private val currentHeight: Int
        get() = expandableViewHandler.currentHeight()

    private val maxExpandHeight: Int
        get() {
            val yOffset = resources.getDimensionPixelSize(R.dimen.mocha_expandable_top_offset)
            // An input view of 1200 px and a 100 px offset give 1100; with no input view,
            // DEFAULT_OFFSET stands in for its height.
            val inputViewHeight = expandableViewHandler.viewsHandler.getInputView()?.height ?: DEFAULT_OFFSET
            return inputViewHeight - yOffset
        }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
