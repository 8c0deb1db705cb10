/* The app's own settle step of ExpandableRecyclerView under a short name (not a Firebase class). */
package com.google.firebase.messaging

import com.bumptech.glide.d_2
import com.qualeren.keyboard.framework.internal.ExpandableRecyclerView
import scrolling.ScrollControl
import views.KeyboardViewsHandler

/**
 * Runs once the list's height has settled: at the max height the list scrolls and expandListener
 * is called; at the collapsed height scrolling follows d_2.F0 again and collapseListener is called.
 */
class h0_2(private val view: ExpandableRecyclerView, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() {
        val height = (view.viewsHandler as KeyboardViewsHandler).currentHeight()
        val scrollControl = view.layoutManager as? ScrollControl
        if (height == view.getMaxExpandHeight()) {
            scrollControl?.setScrollEnabled(true)
            view.expandListener?.invoke()
        } else if (height == view.getCollapsedHeight()) {
            scrollControl?.setScrollEnabled(!d_2.F0(view.context))
            view.collapseListener?.invoke()
        }
    }
}
