package bindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.redraw.keyboard.theme.enchantedforest.R

/** The views of layout mocha_settings_item_switch. */
class SwitchItemBinding(val root: ConstraintLayout, val subtitle: TextView, val switchButton: SwitchCompat, val title: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SwitchItemBinding {
            val root = inflater.inflate(R.layout.mocha_settings_item_switch, parent, false)
            return SwitchItemBinding(
                root as ConstraintLayout,
                root.findViewById(R.id.subtitle)!!,
                root.findViewById(R.id.switch_button)!!,
                root.findViewById(R.id.title)!!
            )
        }
    }
}
