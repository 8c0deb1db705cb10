package keyboard

/** The keyboard's parts that its screens reach. */
interface KeyboardComponents {
    fun getViewsHandler(): ViewsHandler
}
