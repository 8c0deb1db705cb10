package bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of layout mocha_settings_picker_item; [kind] is carried as given. */
class PickerBinding(val root: ConstraintLayout, val mochaTitle: TextView, val mochaValue: TextView, val kind: Int)
