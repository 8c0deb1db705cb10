/*
 * Builds the keyboard settings screens as lists of SettingItemData and saves what the user picks
 * to SharedPreferences. The three links in mainSettings post one of the other lists on
 * languageEvent, and the view shows that list. Each switch or picker carries getter and setter
 * lambdas that use the private helpers to read and write preferences, and most writes then reload
 * the IME so the keyboard picks up the change. Language rows change the enabled subtypes through
 * RichInputMethodManager, refuse to turn off the last active language, and can show a tooltip
 * once. reloadEvent and toastEvent tell the view to redraw or to show a message.
 */
package com.qualeren.keyboard.inputmethod.latin.settings

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodSubtype

import androidx.lifecycle.MutableLiveData

import com.qualeren.keyboard.framework.MochaIME
import com.qualeren.keyboard.inputmethod.keyboard.KeyboardLayoutSet
import com.qualeren.keyboard.inputmethod.keyboard.KeyboardSwitcher
import com.qualeren.keyboard.inputmethod.latin.RichInputMethodManager
import com.redraw.keyboard.theme.enchantedforest.R

import components.KeyboardComponents
import theme.Styles
import tooltip.DefaultTooltipStyle
import tracking.AnalyticsEvent
import tracking.AnalyticsParam
import tracking.AnalyticsTracker
import utils.createTooltip
import utils.preferencesFileName

class SettingsModel(
    context: Context,
    styles: Styles,
    private val analytics: AnalyticsTracker,
    private val keyboardComponents: KeyboardComponents,
    private val richInputMethodManager: RichInputMethodManager,
    private val imeLanguagesProvider: ImeLanguagesProvider
) :
    SettingsContract.Model {
    /**
     * Posting Unit asks the view to rebuild the list shown now. It is posted when a language
     * toggle is undone and when the new-language tooltip calls back, so the switches match the
     * real state again.
     */
    override val reloadEvent = MutableLiveData<Unit>()
    /**
     * Despite its name, this carries any sub-list to show: languages, input preferences or text
     * correction, depending on which main link was tapped.
     */
    override val languageEvent = MutableLiveData<List<SettingItemData>>()
    override val snackbarEvent = MutableLiveData<String>()
    /**
     * Posted only when the user tries to turn off the last active language, with the message
     * explaining why the switch went back on.
     */
    override val toastEvent = MutableLiveData<String>()

    /**
     * Every switch and picker helper here reads and writes this file, and so does the tooltip
     * flag. The system-locales mode flag is the one value read elsewhere, from
     * richInputMethodManager.prefs.
     */
    private val preferences = context.getSharedPreferences(preferencesFileName("preferences"), Context.MODE_PRIVATE)
    /**
     * The link lambdas refer to lists declared further down. This works because they run only when
     * tapped, after construction has finished.
     */
    override val mainSettings =
        listOf<SettingItemData>(
            SettingItemData.HeaderData(context.getString(R.string.mocha_go_to_settings), false),
            SettingItemData.LinkData(
                styles.getThemeDrawableId(R.drawable.mocha_iks_languages),
                context.getString(R.string.mocha_language_selection_title)
            ) {
                // LiveData.setValue must run on the main thread, so these click handlers are
                // expected to be called from the UI.
                languageEvent.setValue(languageSettings)
            },
            SettingItemData.LinkData(
                styles.getThemeDrawableId(R.drawable.mocha_iks_input_settings),
                context.getString(R.string.mocha_settings_screen_preferences)
            ) {
                languageEvent.setValue(inputSettings)
            },
            SettingItemData.LinkData(
                styles.getThemeDrawableId(R.drawable.mocha_iks_text_correction),
                context.getString(R.string.mocha_settings_screen_correction)
            ) {
                languageEvent.setValue(textCorrectionSettings)
            })

    /**
     * The switch and picker lambdas take the item as their receiver, so this, id, values and
     * defaultValueIndex inside them refer to the item being read or saved.
     */
    val inputSettings =
        listOf<SettingItemData>(
            SettingItemData.HeaderData(context.getString(R.string.mocha_settings_screen_preferences), false)
        ) + listOf<SettingItemData>(
            SettingItemData.SwitchItemPrefData(
                context.getString(R.string.mocha_auto_cap),
                context.getString(R.string.mocha_auto_cap_summary),
                { getSwitchValue(this, true) },
                { enabled -> saveSwitchValue(this, enabled) },
                "auto_cap"
            ),
            SettingItemData.SwitchItemPrefData(
                context.getString(R.string.mocha_use_double_space_period),
                context.getString(R.string.mocha_use_double_space_period_summary),
                { getSwitchValue(this, true) },
                { enabled -> saveSwitchValue(this, enabled) },
                "pref_key_use_double_space_period"
            ),
            SettingItemData.SwitchItemPrefData(
                context.getString(R.string.mocha_vibrate_on_keypress),
                null,
                {
                    // When nothing is stored yet, the starting state comes from a resource
                    // boolean, so the resource configuration decides the default instead of a
                    // fixed true.
                    getSwitchValue(
                        this,
                        context.resources.getBoolean(R.bool.mocha_config_default_vibration_enabled)
                    )
                },
                { enabled -> saveSwitchValue(this, enabled) },
                "vibrate_on"
            ),
            SettingItemData.SwitchItemPrefData(
                context.getString(R.string.mocha_sound_on_keypress),
                null,
                {
                    getSwitchValue(
                        this,
                        context.resources.getBoolean(R.bool.mocha_config_default_sound_enabled)
                    )
                },
                { enabled -> saveSwitchValue(this, enabled) },
                "sound_on"
            ),
            SettingItemData.SwitchItemPrefData(
                context.getString(R.string.mocha_popup_on_keypress),
                null,
                {
                    getSwitchValue(
                        this,
                        context.resources.getBoolean(R.bool.mocha_config_default_key_preview_popup)
                    )
                },
                { enabled -> saveSwitchValue(this, enabled) },
                "popup_on"
            ),
            SettingItemData.PickerItemData(
                context.getString(R.string.mocha_prefs_keypress_vibration_duration_settings),
                listOf(
                    context.getString(R.string.mocha_settings_system_default),
                    "0ms",
                    "20ms",
                    "40ms",
                    "50ms",
                    "60ms",
                    "80ms",
                    "100ms",
                ),
                0,
                { getPickerIndex(this) },
                { index -> savePickerValue(this, index) },
                "pref_vibration_duration_settings"
            ),
            SettingItemData.PickerItemData(
                context.getString(R.string.mocha_prefs_keypress_sound_volume_settings),
                listOf(
                    context.getString(R.string.mocha_settings_system_default),
                    "0%",
                    "20%",
                    "40%",
                    "50%",
                    "60%",
                    "80%",
                    "100%",
                ),
                0,
                { getPickerIndex(this) },
                { index -> savePickerValue(this, index) },
                "pref_keypress_sound_volume"
            ),
            SettingItemData.PickerItemData(
                context.getString(R.string.mocha_prefs_key_longpress_timeout_settings),
                listOf(
                    "0ms",
                    "100ms",
                    "200ms",
                    "300ms (${context.getString(R.string.mocha_settings_system_default)})",
                    "400ms",
                    "500ms",
                    "600ms",
                    "700ms",
                ),
                3,
                { getPickerIndex(this) },
                { index -> savePickerValue(this, index) },
                "pref_key_longpress_timeout",
            ),
            SettingItemData.SwitchItemPrefData(
                context.getString(R.string.mocha_numbers_row),
                null,
                { getSwitchValue(this, true) },
                { enabled -> saveSwitchValue(this, enabled) },
                "numbers_row"
            ),
            SettingItemData.PickerItemData(
                context.getString(R.string.mocha_settings_screen_keyboard_size),
                listOf(
                    context.getString(R.string.mocha_settings_keyboard_size_xs),
                    context.getString(R.string.mocha_settings_keyboard_size_s),
                    context.getString(R.string.mocha_settings_keyboard_size_m),
                    context.getString(R.string.mocha_settings_keyboard_size_l),
                    context.getString(R.string.mocha_settings_keyboard_size_xl),
                ),
                2,
                {
                    // The size is stored as a short code and shown as its localized label
                    val value = preferences.getString(id, "m")
                    // A stored code the when does not know falls to the medium label, so unknown
                    // values show as index 2.
                    if (value != null) {
                        values.indexOf(
                            when (value) {
                                "xs" -> context.getString(R.string.mocha_settings_keyboard_size_xs)
                                "s" -> context.getString(R.string.mocha_settings_keyboard_size_s)
                                "l" -> context.getString(R.string.mocha_settings_keyboard_size_l)
                                "xl" -> context.getString(R.string.mocha_settings_keyboard_size_xl)
                                else -> context.getString(R.string.mocha_settings_keyboard_size_m)
                            }
                        )
                    } else {
                        // Index 2 is the medium size, the same default the getString fallback
                        // uses.
                        defaultValueIndex
                    }
                },
                { index ->
                    preferences.edit()
                        .putString(
                            id, when (values[index]) {
                                // The chosen label is turned back into its short code. Any label
                                // not listed here is saved as "m".
                                context.getString(R.string.mocha_settings_keyboard_size_xs) -> "xs"
                                context.getString(R.string.mocha_settings_keyboard_size_s) -> "s"
                                context.getString(R.string.mocha_settings_keyboard_size_l) -> "l"
                                context.getString(R.string.mocha_settings_keyboard_size_xl) -> "xl"
                                else -> "m"
                            }
                        ).apply()
                    // No subtype is passed, so the reload keeps the current keyboard language and
                    // only applies the new size.
                    reloadIme()
                },
                "pref_keyboard_size"
            )
        )
    /**
     * These switches use the same helpers as the input settings, so each change is committed,
     * tracked and then reloads the IME.
     */
    val textCorrectionSettings = listOf<SettingItemData>(
        SettingItemData.HeaderData(context.getString(R.string.mocha_settings_screen_correction), false),
        SettingItemData.ChevronLinkData(
            styles.getThemeDrawableId(R.drawable.mocha_iks_personal_dictionary),
            context.getString(R.string.mocha_edit_personal_dictionary)
        ) {
            // FLAG_ACTIVITY_NEW_TASK is needed because this context is not an activity, and
            // without it startActivity would fail.
            context.startActivity(
                Intent(android.provider.Settings.ACTION_USER_DICTIONARY_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        },
        SettingItemData.SwitchItemPrefData(
            context.getString(R.string.mocha_prefs_block_potentially_offensive_title),
            context.getString(R.string.mocha_prefs_block_potentially_offensive_summary),
            {
                // The default for the offensive-word filter comes from a resource boolean, so the
                // configuration decides it until the user changes the switch.
                getSwitchValue(
                    this,
                    context.resources.getBoolean(R.bool.mocha_config_block_potentially_offensive)
                )
            },
            { enabled -> saveSwitchValue(this, enabled) },
            "pref_key_block_potentially_offensive"
        ),
        SettingItemData.SwitchItemPrefData(
            context.getString(R.string.mocha_auto_correction),
            context.getString(R.string.mocha_auto_correction_summary),
            { getSwitchValue(this, true) },
            { enabled -> saveSwitchValue(this, enabled) },
            "pref_key_auto_correction"
        ),
        SettingItemData.SwitchItemPrefData(
            context.getString(R.string.mocha_prefs_show_suggestions),
            context.getString(R.string.mocha_prefs_show_suggestions_summary),
            { getSwitchValue(this, true) },
            { enabled -> saveSwitchValue(this, enabled) },
            "show_suggestions"
        ),
        SettingItemData.SwitchItemPrefData(
            context.getString(R.string.mocha_use_personalized_dicts),
            context.getString(R.string.mocha_use_personalized_dicts_summary),
            { getSwitchValue(this, true) },
            { enabled -> saveSwitchValue(this, enabled) },
            "pref_key_use_personalized_dicts"
        ),
        SettingItemData.SwitchItemPrefData(
            context.getString(R.string.mocha_use_contacts_dict),
            context.getString(R.string.mocha_use_contacts_dict_summary),
            { getSwitchValue(this, true) },
            { enabled -> saveSwitchValue(this, enabled) },
            "pref_key_use_contacts_dict"
        )
    )
    /**
     * Built on first access, normally the first tap on the languages link. Later changes to
     * installed subtypes are not picked up, because the subtypes list is read once and every row's
     * setter shares those same objects.
     */
    val languageSettings by lazy {
        // Sorting by the text of each subtype puts the rows in the order of their displayed names.
        val subtypes = imeLanguagesProvider.getInstalledMainSubtypes().sortedBy { it.toString() }
        listOf<SettingItemData>(
            SettingItemData.HeaderData(context.getString(R.string.mocha_language_selection_title), false),
            SettingItemData.HeaderData(context.getString(R.string.mocha_keyboard_name), true),
            SettingItemData.SwitchItemLangData(
                context.getString(R.string.mocha_language_settings_system_mode_title),
                { true },
                ::isSystemMode,
                { enabled ->
                    richInputMethodManager.updateEnabledSubtypes(
                        imeLanguagesProvider.getInstalledMainSubtypes()
                            .filter { it.isActive }
                            .map { it.inputMethodSubtype },
                        enabled
                    )
                    // Turning system mode on or off can change which subtypes are enabled, so the
                    // reload switches to the first enabled subtype and falls back to the current
                    // one.
                    reloadImeWithSubtype(true)
                }
            ),
            SettingItemData.HeaderData(context.getString(R.string.mocha_language_settings_active_mode_title), true),
        ) + subtypes.map {
            // A per-language row can be changed only while system mode is off. Its state reads the
            // subtype's isActive flag, which the setter below changes directly.
            SettingItemData.SwitchItemLangData(
                it.toString(),
                { !isSystemMode() },
                it::isActive,
                setter@{ enabled ->
                    analytics.track(
                        AnalyticsEvent.create(
                            "enable_${it}_language",
                            AnalyticsParam.STATE,
                            enabled.toString()
                        ),
                        false
                    )

                    // The flag is flipped before the check below, so that check sees the state the
                    // user asked for.
                    it.isActive = enabled

                    subtypes.apply {
                        // At least one language has to stay active
                        if (!any { subtype -> subtype.isActive }) {
                            // Turning the last language off is undone here. The toast explains
                            // why, and reloadEvent redraws the switch, which the view already
                            // shows as off. Returning skips updating the enabled subtypes.
                            it.isActive = true
                            toastEvent.setValue(context.getString(R.string.mocha_remove_all_languages_settings_message))
                            reloadEvent.setValue(Unit)
                            return@setter
                        } else {
                            reloadImeWithSubtype(false)
                        }

                        // Only the subtypes still active are sent, together with the current
                        // system-mode flag.
                        richInputMethodManager.updateEnabledSubtypes(
                            filter { subtype -> subtype.isActive }.map { subtype -> subtype.inputMethodSubtype },
                            isSystemMode()
                        )
                        reloadImeWithSubtype(false)

                        // The tooltip shows only when a language is turned on and the flag below
                        // has never been set.
                        if (enabled && !preferences.getBoolean(
                                KEY_NEW_LANGUAGE_TOOLTIP_DISPLAYED,
                                false
                            )
                        ) {
                            // Closing the tooltip posts reloadEvent so the list is rebuilt.
                            val tooltip = createTooltip(
                                context, R.string.jalbedor_tooltip_new_language, { reloadEvent.setValue(Unit) },
                                DefaultTooltipStyle
                            )
                            keyboardComponents.getViewsHandler().showTooltip(tooltip)
                            // Saving the flag makes the tooltip show only once for each
                            // preferences file.
                            preferences.edit().putBoolean(KEY_NEW_LANGUAGE_TOOLTIP_DISPLAYED, true)
                                .apply()
                        }
                    }

                }
            )
        }
    }

    /**
     * The default is true, so system mode counts as on until it is explicitly saved as off.
     */
    fun isSystemMode(): Boolean {
        return richInputMethodManager.prefs.getBoolean("system_locales_mode", true)
    }

    // Reloads the IME with either the first enabled subtype or the current one
    private fun reloadImeWithSubtype(useFirstEnabledSubtype: Boolean) {
        // For example, if the enabled list is empty, firstOrNull gives null and the current
        // subtype's raw value is used, so reloadIme always gets a subtype from this method.
        val subtype = if (useFirstEnabledSubtype) {
            richInputMethodManager.getEnabledSubtypes(richInputMethodManager.getInputMethodId()).firstOrNull()
                ?: richInputMethodManager.getCurrentSubtype().rawSubtype
        } else {
            richInputMethodManager.getCurrentSubtype().rawSubtype
        }
        reloadIme(subtype)
    }

    /**
     * Without a subtype, only settings are reloaded and the keyboard keeps its language. With a
     * subtype, a message also asks the handler to apply it.
     */
    private fun reloadIme(subtypeToApply: InputMethodSubtype? = null) {
        // The cast needs keyboardComponents to be a MochaIME. Any other implementation throws
        // ClassCastException here.
        val keyboardComponents = keyboardComponents as MochaIME
        keyboardComponents.loadSettings()
        keyboardComponents.mHandler.apply {
            reset(1, true)
            if (subtypeToApply != null) {
                // The message is sent only when a subtype was given. The subtype travels as the
                // message object.
                obtainMessage(11, subtypeToApply).sendToTarget()
            }
        }
        // The keyboard and key caches are cleared only once a layout set exists, so the next
        // layout build reflects the new settings.
        if (KeyboardSwitcher.instance.keyboardLayoutSet != null) {
            KeyboardLayoutSet.keyboardCache.clear()
            KeyboardLayoutSet.keysCache.clear()
        }
    }

    /**
     * The stored value is a number, not an index. -1 means nothing is stored and gives the item's
     * default index.
     */
    private fun getPickerIndex(data: SettingItemData.PickerItemData): Int {
        val value = preferences.getInt(data.id, -1)
        // The first label that starts with the stored digits wins. For example, a stored 40
        // matches "40ms" and returns index 3 in the vibration list.
        return if (value != -1) {
            // Stored values are the numeric prefixes of the labels
            data.values.indexOf(data.values.find { it.startsWith(value.toString(), ignoreCase = false) })
        } else {
            data.defaultValueIndex
        }
    }

    /**
     * Labels are saved as numbers. Choosing the default index removes the key, so reading falls
     * back to defaultValueIndex, and the non-numeric "System default" label is never parsed.
     */
    private fun savePickerValue(data: SettingItemData.PickerItemData, index: Int) {
        preferences.edit().apply {
            if (index != data.defaultValueIndex) {
                var result = data.values[index]

                // Keep only the leading digits of the label
                for (i in result.indices) {
                    // The label is cut at its first non-digit. For example, "60%" becomes "60" and
                    // "100ms" becomes "100", and the parsed number is what getPickerIndex later
                    // matches by prefix.
                    if (!Character.isDigit(result[i])) {
                        result = result.substring(0, i)
                        break
                    }
                }

                putInt(data.id, Integer.parseInt(result))
            } else {
                remove(data.id)
            }
            apply()
        }
        // The IME is reloaded even when the default was chosen and the key was removed.
        reloadIme()
    }

    private fun getSwitchValue(
        data: SettingItemData.SwitchItemPrefData,
        default: Boolean
    ): Boolean {
        return preferences.getBoolean(data.id, default)
    }

    /**
     * commit writes at once and returns whether it worked. The change is tracked either way, but
     * the IME reloads only on success, and that result is returned to the caller.
     */
    private fun saveSwitchValue(data: SettingItemData.SwitchItemPrefData, enabled: Boolean): Boolean {
        val result = preferences.edit().putBoolean(data.id, enabled).commit()
        analytics.track(
            AnalyticsEvent.create(data.id, AnalyticsParam.STATE, enabled.toString()),
            false
        )
        if (result) {
            reloadIme()
        }
        return result
    }

    companion object {
        /**
         * Key in this model's preferences file that records whether the new-language tooltip has
         * been shown.
         */
        private const val KEY_NEW_LANGUAGE_TOOLTIP_DISPLAYED = "new_language_tooltip_displayed"
    }
}
