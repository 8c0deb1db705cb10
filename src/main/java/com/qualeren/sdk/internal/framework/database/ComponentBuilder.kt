package com.qualeren.sdk.internal.framework.database

import android.app.Activity

/** Collects what an activity's component is built from; kind is carried as given. */
class ComponentBuilder(val component: Any, val kind: Int) {
    var activity: Activity? = null
}
