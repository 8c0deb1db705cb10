package listener

/** Called when a resizable view settles at one of its ends. */
fun interface ExpandListener {
    fun onChanged()
}
