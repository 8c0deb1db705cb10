package browser

import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.webkit.WebView

/** Takes what the keyboard types to the page's focused field; Done hands the keyboard back. */
class BrowserInputConnection(webView: WebView, private val keyboardHandler: KeyboardHandler) :
    BaseInputConnection(webView, false) {

    init {
        keyboardHandler.inputConnection = this
    }

    override fun performEditorAction(actionCode: Int): Boolean {
        if (actionCode == EditorInfo.IME_ACTION_DONE) keyboardHandler.hideKeyboard()
        return super.performEditorAction(actionCode)
    }
}
