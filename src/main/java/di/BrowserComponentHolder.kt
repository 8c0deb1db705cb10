package di

import injection.BrowserComponent

/** The browser component of the keyboard that was created last. */
object BrowserComponentHolder {
    var browserComponent: BrowserComponent? = null
}
