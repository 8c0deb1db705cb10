package bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of layout mocha_settings_picker_item. */
class PickerBinding(val root: ConstraintLayout, val mochaTitle: TextView, val mochaValue: TextView)
