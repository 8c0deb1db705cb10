package com.qualeren.keyboard.inputmethod.latin.settings

/** One row of the settings list; [type] picks the row's layout in SettingsView. */
sealed class SettingItemData(val type: Type) {
    enum class Type { SETTING_HEADER, LINK, CHEVRON_LINK, SWITCH_ITEM_PREF, SWITCH_ITEM_LANG, PICKER_ITEM, INPUT_ITEM }

    class HeaderData(val title: String, val isParent: Boolean) : SettingItemData(Type.SETTING_HEADER)

    class LinkData(val mochaIcon: Int, val title: String, val action: () -> Unit) : SettingItemData(Type.LINK)

    class ChevronLinkData(val mochaIcon: Int, val title: String, val action: () -> Unit) :
        SettingItemData(Type.CHEVRON_LINK)

    class SwitchItemPrefData(
        val title: String,
        val subtitle: String?,
        val isChecked: SwitchItemPrefData.() -> Boolean,
        val onCheckedChange: SwitchItemPrefData.(Boolean) -> Unit,
        val id: String
    ) : SettingItemData(Type.SWITCH_ITEM_PREF)

    class SwitchItemLangData(
        val title: String,
        val switchEnabled: () -> Boolean,
        val isChecked: () -> Boolean,
        val onCheckedChange: (Boolean) -> Unit
    ) : SettingItemData(Type.SWITCH_ITEM_LANG)

    class PickerItemData(
        val title: String,
        val values: List<String>,
        val defaultValueIndex: Int,
        val initialIndex: PickerItemData.() -> Int,
        val onValuePicked: PickerItemData.(Int) -> Unit,
        val id: String
    ) : SettingItemData(Type.PICKER_ITEM)

    class InputData(val onTextChanged: (String) -> Unit) : SettingItemData(Type.INPUT_ITEM)
}
