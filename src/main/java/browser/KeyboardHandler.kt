package browser

import android.view.inputmethod.InputConnection

/** Joins the keyboard to the browser: while a page's field takes input the keyboard types into it. */
class KeyboardHandler {
    var inputConnection: InputConnection? = null

    fun hideKeyboard() {
        inputConnection?.finishComposingText()
        inputConnection = null
    }
}
