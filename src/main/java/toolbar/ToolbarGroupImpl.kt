package toolbar

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.redraw.keyboard.theme.enchantedforest.R
import keyboard.LifecycleDispatcher

/**
 * Shows the added buttons in the toolbar's container and passes the keyboard's lifecycle to those
 * that are ToolbarListeners; a button added later catches up with the current state.
 */
class ToolbarGroupImpl(
    private val container: LinearLayout,
    private val lifecycle: LifecycleDispatcher,
) : ToolbarGroup {
    private val listeners = ArrayList<ToolbarListener>()

    fun addButton(button: ToolbarButton) {
        val view = TextView(container.context)
        view.gravity = Gravity.CENTER
        view.setTextColor(Color.WHITE)
        view.setBackgroundResource(R.drawable.mocha_toolbar_button)
        view.setOnClickListener { button.onClick() }
        container.addView(view, LinearLayout.LayoutParams(0, -1, 1f))
        button.view = view
        if (button is ToolbarListener) {
            listeners += button
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_CREATE -> button.onCreate()
                    Lifecycle.Event.ON_START -> button.onStart()
                    Lifecycle.Event.ON_RESUME -> button.onResume()
                    Lifecycle.Event.ON_PAUSE -> button.onPause()
                    Lifecycle.Event.ON_STOP -> button.onStop()
                    Lifecycle.Event.ON_DESTROY -> button.onDestroy()
                    else -> {}
                }
            })
        }
    }

    /** The input view has been shown. */
    fun onShown() = listeners.forEach { it.onShown() }

    /** The configuration, such as the orientation, has changed. */
    fun onStateChanged() = listeners.forEach { it.onStateChanged() }
}
