package toolbar

import android.view.LayoutInflater
import keyboard.ViewsHandler

/** Shows one KeyboardFragment at a time in the keyboard content, in place of the keys. */
class FragmentHostImpl(private val viewsHandler: ViewsHandler) : FragmentHost {
    private var fragment: KeyboardFragment? = null

    fun show(fragment: KeyboardFragment) {
        close()
        val content = viewsHandler.binding.keyboardContent
        viewsHandler.rootView = fragment.onCreateView(LayoutInflater.from(content.context), content)
        this.fragment = fragment
    }

    fun close() {
        val fragment = fragment ?: return
        this.fragment = null
        fragment.onDestroyView()
        viewsHandler.clear()
    }
}
