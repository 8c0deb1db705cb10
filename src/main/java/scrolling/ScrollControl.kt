package scrolling

/** A layout manager whose scrolling can be switched off. */
interface ScrollControl {
    fun setScrollEnabled(flag: Boolean)

    fun isScrollEnabled(): Boolean
}
