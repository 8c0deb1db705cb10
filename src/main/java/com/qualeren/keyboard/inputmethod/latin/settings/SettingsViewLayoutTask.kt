package com.qualeren.keyboard.inputmethod.latin.settings

import com.qualeren.sdk.internal.framework.database.SettingsViewBinding

/** Brings the list back to the keyboard's height and rebinds its rows once the keyboard is laid out. */
class SettingsViewLayoutTask(
    private val binding: SettingsViewBinding,
    private val view: SettingsContract.View
) : Runnable {
    override fun run() {
        binding.settingsRecyclerView.setExpanded(false)
        view.items = view.items
    }
}
