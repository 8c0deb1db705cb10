package com.qualeren.sdk.internal.framework.database

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of layout mocha_settings_item_input. */
class InputBinding(val root: ConstraintLayout, val inputField: EditText, val inputLabel: TextView)
