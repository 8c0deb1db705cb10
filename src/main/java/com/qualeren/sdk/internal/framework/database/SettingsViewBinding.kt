package com.qualeren.sdk.internal.framework.database

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qualeren.keyboard.framework.AbcBarView
import com.qualeren.keyboard.framework.internal.ExpandableRecyclerView

/** The views of layout mocha_settings_view. */
class SettingsViewBinding(
    val root: ConstraintLayout,
    val abcBar: AbcBarView,
    val dragBar: View,
    val settingsRecyclerView: ExpandableRecyclerView
)
