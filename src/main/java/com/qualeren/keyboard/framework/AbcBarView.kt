package com.qualeren.keyboard.framework

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.redraw.keyboard.theme.enchantedforest.R

/** A bar with an "ABC" button that takes the user back to the keys. */
class AbcBarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var onAbcClicked: (() -> Unit)? = null

    init {
        val button = TextView(context)
        button.setText(R.string.mocha_abc)
        button.setBackgroundResource(R.drawable.mocha_toolbar_button)
        button.setTextColor(Color.WHITE)
        button.gravity = Gravity.CENTER
        button.setOnClickListener { onAbcClicked?.invoke() }
        addView(button, LayoutParams(resources.getDimensionPixelSize(R.dimen.mocha_toolbar_height) * 2, -1, Gravity.START))
    }
}
