package bindings

import android.widget.TextView

/** The views of layout mocha_settings_item_header; [kind] is carried as given. */
class HeaderBinding(val kind: Int, val root: TextView, val title: TextView)
