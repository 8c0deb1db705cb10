package com.qualeren.sdk.internal.framework.database

import analytics.Analytics
import android.content.Context
import browser.BrowserAnalytics
import browser.BrowserSettings
import browser.KeyboardHandler
import browser.TextEncryptor
import injection.BrowserComponent
import widget.StylesRepository

/** The browser's parts over its dependencies: the keyboard (a Context and KeyboardComponents) and the app's tracker. */
class BrowserComponentImpl(val dependencies: Context, tracker: Analytics) : BrowserComponent {
    val settings = BrowserSettings(dependencies)
    private val keyboardHandler = KeyboardHandler()
    private val stylesRepository = StylesRepository(dependencies)
    private val analytics = BrowserAnalytics(settings, TextEncryptor(settings), tracker)

    override fun keyboardHandler() = keyboardHandler
    override fun stylesRepository() = stylesRepository
    override fun analytics() = analytics
}
