package bindings

import android.widget.TextView

/** The views of layout mocha_settings_item_header. */
class HeaderBinding(val root: TextView, val title: TextView)
