package com.qualeren.sdk

import browser.BrowserSettings
import com.qualeren.sdk.internal.framework.database.BrowserComponentImpl
import com.redraw.keyboard.theme.enchantedforest.R
import di.BrowserComponentHolder

/** The SDK's configuration, read from the app's settings (preferences over the resource defaults). */
object MochaSdk {
    class SdkConfig(settings: BrowserSettings) {
        val ikbSearchUrlFormat: String? = settings.preferences.getString(
            "ikb_search_url_format", settings.context.getString(R.string.mocha_ikb_search_url_format),
        )
        val advancedTracking: Boolean = settings.preferences.getBoolean(
            "advanced_tracking", settings.context.resources.getBoolean(R.bool.mocha_advanced_tracking),
        )
    }

    @JvmStatic
    fun Config(): SdkConfig = SdkConfig((BrowserComponentHolder.browserComponent as BrowserComponentImpl).settings)
}
