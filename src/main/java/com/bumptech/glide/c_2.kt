package com.bumptech.glide

/** The app's hook run on the activation activity's start and stop; nothing runs while it is null. */
@Suppress("ClassName")
object c_2 {
    var e: (() -> Unit)? = null
}
