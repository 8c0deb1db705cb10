package tint

import android.content.res.ColorStateList
import androidx.appcompat.widget.SwitchCompat

/** Colours a switch's track and thumb by its checked state. */
object SwitchTinter {
    fun apply(switch: SwitchCompat, trackOn: Int, trackOff: Int, thumbOn: Int, thumbOff: Int) {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        switch.trackTintList = ColorStateList(states, intArrayOf(trackOn, trackOff))
        switch.thumbTintList = ColorStateList(states, intArrayOf(thumbOn, thumbOff))
    }
}
