package widget

/** Where a scrolled page stands. */
enum class ScrollPosition { TOP, MIDDLE, BOTTOM }
