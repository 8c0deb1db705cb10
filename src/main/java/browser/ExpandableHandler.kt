package browser

import keyboard.ViewsHandler

/** Reads and sets the height of the keyboard area that an expandable view fills. */
interface ExpandableHandler {
    val viewsHandler: ViewsHandler
    fun currentHeight(): Int
    fun setHeight(h: Int)
}

class DefaultExpandableHandler(override val viewsHandler: ViewsHandler) : ExpandableHandler {
    override fun currentHeight() = viewsHandler.currentHeight()
    override fun setHeight(h: Int) = viewsHandler.setHeight(h)
}
