package com.qualeren.keyboard.inputmethod.latin.settings

import android.content.Context
import android.widget.PopupMenu
import android.widget.Toast
import keyboard.Editor

/** Joins the model's lists and events to the view and handles the rows' taps. */
class SettingsPresenter(
    private val context: Context,
    private val model: SettingsContract.Model,
    private val view: SettingsContract.View,
    private val editor: Editor
) : SettingsContract.Presenter {
    init {
        view.presenter = this
        view.items = model.mainSettings
        model.languageEvent.observeForever { view.items = it }
        model.reloadEvent.observeForever { view.items = view.items }
        model.toastEvent.observeForever { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }

    override fun onItemClicked(item: SettingItemData) {
        when (item) {
            is SettingItemData.LinkData -> item.action()
            is SettingItemData.ChevronLinkData -> item.action()
            else -> {}
        }
    }

    override fun onPickerClicked(item: SettingItemData.PickerItemData, viewHolder: SettingsView.SettingPickerItem) {
        val popup = PopupMenu(context, viewHolder.binding.mochaValue)
        item.values.forEachIndexed { index, value -> popup.menu.add(0, index, index, value) }
        popup.setOnMenuItemClickListener { menuItem ->
            item.onValuePicked(item, menuItem.itemId)
            viewHolder.binding.mochaValue.text = item.values[item.initialIndex(item)]
            true
        }
        popup.show()
    }

    override fun onInputFocusChanged(viewHolder: SettingsView.SettingInputItem, hasFocus: Boolean) {
        if (hasFocus) editor.attach(viewHolder.binding.inputField) else editor.release()
    }
}
