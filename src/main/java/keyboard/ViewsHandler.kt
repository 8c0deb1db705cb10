package keyboard

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeren.keyboard.inputmethod.keyboard.KeyboardSwitcher
import com.redraw.keyboard.theme.enchantedforest.R

typealias KeyboardViewsHandler = ViewsHandler
typealias ViewsHandlerHost = ViewsHandler

/**
 * Holds the keyboard's input view: the toolbar above the keyboard content, whose height it sets.
 * The content shows the keys, or the panel set as [rootView], and a tooltip over them.
 */
class ViewsHandler(private val context: Context) {
    class Binding(
        val root: LinearLayout,
        val toolbar: LinearLayout,
        val keyboardContent: FrameLayout,
        val keys: TextView,
    )

    /** Inflated on first use, once the service has its resources. */
    val binding by lazy {
        val root = LayoutInflater.from(context).inflate(R.layout.mocha_keyboard_view, null) as LinearLayout
        Binding(
            root,
            root.findViewById<LinearLayout>(R.id.keyboard_toolbar)!!,
            root.findViewById<FrameLayout>(R.id.keyboard_content)!!,
            root.findViewById<TextView>(R.id.keyboard_keys)!!,
        )
    }

    /** The keyboard height that the window's content insets follow. */
    var insetsHeight = 0
        private set
    private var tooltip: View? = null

    /** A panel shown in the keyboard content instead of the keys; null shows the keys. */
    var rootView: View? = null
        set(value) {
            val content = binding.keyboardContent
            field?.let { content.removeView(it) }
            field = value
            if (value != null) {
                (value.parent as? ViewGroup)?.removeView(value)
                content.addView(value, 1, FrameLayout.LayoutParams(-1, -1))
            }
            binding.keys.visibility = if (value == null) View.VISIBLE else View.GONE
        }

    fun getInputView(): View? = binding.root

    fun getKeyboardContent(): View? = binding.keyboardContent

    fun currentHeight(): Int = binding.keyboardContent.layoutParams.height

    fun collapsedHeight(): Int = KeyboardSwitcher.instance.keyboardLayoutSet?.keyboardHeight
        ?: context.resources.getDimensionPixelSize(R.dimen.mocha_keyboard_height)

    fun setHeight(h: Int) = setHeight(h, false)

    /** Sets the content's height; with [adjustInsets] the app's content insets follow it. */
    fun setHeight(h: Int, adjustInsets: Boolean) {
        val content = binding.keyboardContent
        content.layoutParams.height = h
        content.requestLayout()
        if (adjustInsets) insetsHeight = h
    }

    fun reset() = setHeight(collapsedHeight(), true)

    fun clear() {
        stop()
        rootView = null
    }

    fun stop() {
        tooltip?.let { (it.parent as? ViewGroup)?.removeView(it) }
        tooltip = null
    }

    fun showTooltip(tooltip: View) {
        stop()
        this.tooltip = tooltip
        binding.keyboardContent.addView(tooltip, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
    }
}
