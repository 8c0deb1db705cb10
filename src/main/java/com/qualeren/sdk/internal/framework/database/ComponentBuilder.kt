package com.qualeren.sdk.internal.framework.database

import android.app.Activity

/** Collects what an activity's component is built from. */
class ComponentBuilder(val component: Any) {
    var activity: Activity? = null
}
