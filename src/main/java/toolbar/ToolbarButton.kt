package toolbar

import android.view.View
import android.widget.TextView

/** A button of the keyboard's toolbar; ToolbarGroupImpl shows it and calls onClick on a tap. */
abstract class ToolbarButton {
    @JvmField
    var active = false
    private var icon = 0
    private var title = 0
    private var available = true
    internal var view: TextView? = null
        set(value) {
            field = value
            update()
        }

    fun setIcon(icon: Int) {
        this.icon = icon
        update()
    }

    fun setTitle(title: Int) {
        this.title = title
        update()
    }

    fun setAvailable(available: Boolean) {
        this.available = available
        update()
    }

    fun setActive(active: Boolean) {
        this.active = active
        update()
    }

    abstract fun onClick()

    private fun update() {
        val view = view ?: return
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        if (title != 0) view.setText(title)
        view.visibility = if (available) View.VISIBLE else View.GONE
        view.isSelected = active
    }
}
