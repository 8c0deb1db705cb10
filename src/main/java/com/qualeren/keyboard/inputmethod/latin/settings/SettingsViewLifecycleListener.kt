package com.qualeren.keyboard.inputmethod.latin.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Lays the settings list out again each time the keyboard resumes while the screen shows. */
class SettingsViewLifecycleListener(private val view: SettingsContract.View) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) view.postLayout()
    }
}
