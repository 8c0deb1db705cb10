package com.qualeren.keyboard.inputmethod.latin.settings

import android.content.Context
import android.view.inputmethod.InputMethodSubtype
import com.qualeren.keyboard.inputmethod.latin.RichInputMethodManager

/** The languages the keyboard declares, each marked active when the user keeps it on. */
class ImeLanguagesProvider(private val context: Context, private val richInputMethodManager: RichInputMethodManager) {
    class ImeLanguage(val inputMethodSubtype: InputMethodSubtype, var isActive: Boolean, private val name: String) {
        override fun toString() = name
    }

    fun getInstalledMainSubtypes(): List<ImeLanguage> {
        val active = richInputMethodManager.getActiveSubtypes()
        return richInputMethodManager.declaredSubtypes.map {
            ImeLanguage(it, it in active, it.getDisplayName(context, context.packageName, context.applicationInfo).toString())
        }
    }
}
