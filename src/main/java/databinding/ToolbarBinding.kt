package databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.redraw.keyboard.theme.enchantedforest.R

/** The browser toolbar's views. */
class ToolbarBinding(
    val root: View,
    val backButton: Button,
    val homeButton: Button,
    val reloadButton: Button,
    val forwardButton: Button,
    val browserSpinner: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = ToolbarBinding(
            root,
            root.findViewById(R.id.back_button),
            root.findViewById(R.id.home_button),
            root.findViewById(R.id.reload_button),
            root.findViewById(R.id.forward_button),
            root.findViewById(R.id.browser_spinner),
        )
    }
}
