package com.qualeren.keyboard.inputmethod.keyboard

/** Keeps the keyboard layout set that MochaIME built from its settings. */
class KeyboardSwitcher private constructor() {
    var keyboardLayoutSet: KeyboardLayoutSet? = null

    companion object {
        @JvmStatic
        val instance = KeyboardSwitcher()
    }
}
