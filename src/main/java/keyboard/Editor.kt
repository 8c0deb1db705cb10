package keyboard

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText

typealias EditorHost = Editor

/** A text field inside the keyboard that takes the typed keys while it is attached. */
class Editor {
    private var connection: InputConnection? = null

    fun attach(field: EditText) {
        connection = field.onCreateInputConnection(EditorInfo())
    }

    fun release() {
        connection = null
    }

    /** The attached field's connection, or null when the keys go to the app. */
    fun inputConnection(): InputConnection? = connection
}
