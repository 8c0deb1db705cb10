package com.qualeren.keyboard.framework.internal

import scrolling.ScrollControl
import views.DragResizing

/**
 * Runs once the list's height has settled: at the max height the list scrolls and expandListener
 * is called; at the collapsed height scrolling follows DragResizing again and collapseListener is
 * called.
 */
class HeightSettledRunnable(private val view: ExpandableRecyclerView) : Runnable {
    override fun run() {
        val height = view.viewsHandler.currentHeight()
        val scrollControl = view.layoutManager as? ScrollControl
        if (height == view.getMaxExpandHeight()) {
            scrollControl?.setScrollEnabled(true)
            view.expandListener?.invoke()
        } else if (height == view.getCollapsedHeight()) {
            scrollControl?.setScrollEnabled(!DragResizing.isEnabled(view.context))
            view.collapseListener?.invoke()
        }
    }
}
