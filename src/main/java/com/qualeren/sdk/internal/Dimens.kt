package com.qualeren.sdk.internal

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in pixels on the device's display. */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
