package com.qualeren.keyboard.inputmethod.latin.settings

import androidx.appcompat.view.ContextThemeWrapper
import com.qualeren.keyboard.framework.MochaIME
import com.qualeren.keyboard.inputmethod.latin.RichInputMethodManager
import com.redraw.keyboard.theme.enchantedforest.R
import di.Injector
import theme.Styles
import toolbar.ToolbarButton
import tracking.AnalyticsTracker

/** The keyboard toolbar's button that opens the settings screen in the keyboard's area. */
class SettingsToolbarButton(private val ime: MochaIME) : ToolbarButton() {
    init {
        setIcon(R.drawable.mocha_iks_input_settings)
        setTitle(R.string.mocha_go_to_settings)
    }

    override fun onClick() {
        val context = ContextThemeWrapper(ime, R.style.Theme_AppCompat)
        val styles = Styles(context)
        val richInputMethodManager = RichInputMethodManager(context)
        val model = SettingsModel(
            context, styles, Injector.component.analyticsProvider.get() as AnalyticsTracker, ime,
            richInputMethodManager, ImeLanguagesProvider(context, richInputMethodManager)
        )
        val view = SettingsView(context, ime.viewsHandler, ime.editor, ime.lifecycleDispatcher, styles)
        SettingsPresenter(context, model, view, ime.editor)
        view.show()
    }
}
