package injection

import browser.BrowserAnalytics
import browser.KeyboardHandler
import di.BrowserComponentHolder
import widget.StylesRepository

/** What the browser's views get from the keyboard that shows them. */
interface BrowserComponent {
    fun keyboardHandler(): KeyboardHandler
    fun stylesRepository(): StylesRepository
    fun analytics(): BrowserAnalytics
}

val browserComponent: BrowserComponent
    get() = checkNotNull(BrowserComponentHolder.browserComponent)
