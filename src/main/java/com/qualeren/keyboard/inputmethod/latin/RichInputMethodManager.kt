package com.qualeren.keyboard.inputmethod.latin

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodSubtype
import com.qualeren.keyboard.framework.MochaIME
import com.redraw.keyboard.theme.enchantedforest.R
import org.xmlpull.v1.XmlPullParser
import utils.preferencesFileName
import java.util.Locale

/**
 * The keyboard's subtypes: those res/xml/method.xml declares, the ones the user keeps active (in
 * the keyboard's preferences) and the current one, which Android's InputMethodManager reports.
 */
@Suppress("DEPRECATION")
class RichInputMethodManager(private val context: Context) {
    class RichInputMethodSubtype(val rawSubtype: InputMethodSubtype)

    val prefs: SharedPreferences = context.getSharedPreferences(preferencesFileName("preferences"), Context.MODE_PRIVATE)
    private val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    val declaredSubtypes: List<InputMethodSubtype> by lazy {
        val parser = context.resources.getXml(R.xml.method)
        val subtypes = mutableListOf<InputMethodSubtype>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "subtype") {
                subtypes += InputMethodSubtype.InputMethodSubtypeBuilder()
                    .setSubtypeLocale(parser.getAttributeValue(ANDROID, "imeSubtypeLocale"))
                    .setSubtypeMode(parser.getAttributeValue(ANDROID, "imeSubtypeMode"))
                    .build()
            }
        }
        subtypes
    }

    fun getInputMethodId(): String = ComponentName(context, MochaIME::class.java).flattenToShortString()

    /** Keeps [subtypes] as the active ones and whether the keyboard follows the system's language. */
    fun updateEnabledSubtypes(subtypes: List<InputMethodSubtype>, systemMode: Boolean) {
        prefs.edit().putBoolean(KEY_SYSTEM_MODE, systemMode)
            .putStringSet(KEY_ACTIVE_SUBTYPES, subtypes.map { it.locale }.toSet()).apply()
    }

    /** The subtypes of this keyboard ([imeId]) in use: the system's language in system mode, else the active ones. */
    fun getEnabledSubtypes(imeId: String): List<InputMethodSubtype> =
        if (prefs.getBoolean(KEY_SYSTEM_MODE, true)) systemSubtypes() else getActiveSubtypes()

    /** The subtypes the user keeps active; the system's language until a choice is stored. */
    fun getActiveSubtypes(): List<InputMethodSubtype> {
        val active = prefs.getStringSet(KEY_ACTIVE_SUBTYPES, null) ?: return systemSubtypes()
        return declaredSubtypes.filter { it.locale in active }
    }

    fun getCurrentSubtype() = RichInputMethodSubtype(
        getEnabledSubtypes(getInputMethodId()).let { enabled ->
            inputMethodManager.currentInputMethodSubtype?.takeIf { it in enabled } ?: enabled.first()
        }
    )

    private fun systemSubtypes() =
        declaredSubtypes.filter { it.locale.substringBefore('_') == Locale.getDefault().language }
            .ifEmpty { declaredSubtypes.take(1) }

    companion object {
        private const val ANDROID = "http://schemas.android.com/apk/res/android"
        private const val KEY_SYSTEM_MODE = "system_locales_mode"
        private const val KEY_ACTIVE_SUBTYPES = "active_subtypes"
    }
}
