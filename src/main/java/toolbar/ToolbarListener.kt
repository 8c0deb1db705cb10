package toolbar

/** A toolbar button that follows the keyboard's lifecycle. */
interface ToolbarListener {
    fun onCreate()
    fun onStart()
    fun onShown()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onStateChanged()
    fun onDestroy()
}
