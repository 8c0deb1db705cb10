package com.qualeren.sdk.internal.framework.database

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.redraw.keyboard.theme.enchantedforest.R

/** The views of layout mocha_settings_item_link, a settings link row. */
class LinkBinding(val root: View, val mochaIcon: ImageView, val mochaTitle: TextView, val mochaChevron: ImageView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): LinkBinding {
            val root = inflater.inflate(R.layout.mocha_settings_item_link, parent, false)
            return LinkBinding(
                root,
                root.findViewById<View>(R.id.mocha_icon) as ImageView,
                root.findViewById<View>(R.id.mocha_title) as TextView,
                root.findViewById<View>(R.id.mocha_chevron) as ImageView
            )
        }
    }
}
