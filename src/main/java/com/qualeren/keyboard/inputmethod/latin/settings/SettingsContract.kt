package com.qualeren.keyboard.inputmethod.latin.settings

import androidx.lifecycle.MutableLiveData

/** The settings screen's parts: the model holds the lists and events, the view shows them. */
interface SettingsContract {
    interface Model {
        val reloadEvent: MutableLiveData<Unit>
        val languageEvent: MutableLiveData<List<SettingItemData>>
        val snackbarEvent: MutableLiveData<String>
        val toastEvent: MutableLiveData<String>
        val mainSettings: List<SettingItemData>
    }

    interface View {
        var presenter: Presenter
        var items: List<SettingItemData>
        fun show()
        fun postLayout()
        fun detach()
    }

    interface Presenter {
        fun onItemClicked(item: SettingItemData)
        fun onPickerClicked(item: SettingItemData.PickerItemData, viewHolder: SettingsView.SettingPickerItem)
        fun onInputFocusChanged(viewHolder: SettingsView.SettingInputItem, hasFocus: Boolean)
    }
}
