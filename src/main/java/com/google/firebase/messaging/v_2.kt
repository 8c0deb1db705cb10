package com.google.firebase.messaging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.redraw.keyboard.theme.enchantedforest.R

/** The views of layout mocha_settings_item_switch: [a] root, [b] subtitle, [c] switch, [d] title. */
class v_2(@JvmField val a: View, @JvmField val b: View, @JvmField val c: View, @JvmField val d: View) {
    companion object {
        @JvmStatic
        fun d(inflater: LayoutInflater, parent: ViewGroup): v_2 {
            val root = inflater.inflate(R.layout.mocha_settings_item_switch, parent, false)
            return v_2(
                root,
                root.findViewById<View>(R.id.subtitle)!!,
                root.findViewById<View>(R.id.switch_button)!!,
                root.findViewById<View>(R.id.title)!!
            )
        }
    }
}
