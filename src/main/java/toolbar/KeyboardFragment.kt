package toolbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** A panel that FragmentHostImpl shows in the keyboard's area. */
abstract class KeyboardFragment {
    abstract fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View

    open fun onDestroyView() {}
}
