package com.qualeren.keyboard.inputmethod.latin.settings

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualeren.keyboard.framework.MochaIME
import com.qualeren.keyboard.inputmethod.keyboard.KeyboardSwitcher
import com.qualeren.keyboard.inputmethod.latin.RichInputMethodManager
import com.redraw.keyboard.theme.enchantedforest.R
import org.junit.Assert.assertEquals
import theme.Styles
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private lateinit var ime: MochaIME
    private lateinit var root: View
    private val prefs get() = ime.getSharedPreferences("mocha_preferences", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        ime = Robolectric.buildService(MochaIME::class.java).create().get()
        root = ime.onCreateInputView()
    }

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    private fun list(): RecyclerView = root.find(R.id.settings_recycler_view)

    private fun layout() {
        shadowOf(Looper.getMainLooper()).idle()
        val spec = View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY)
        root.measure(spec, spec)
        root.layout(0, 0, 1600, 1600)
    }

    /** Taps the toolbar's settings button, as the user opens the screen. */
    private fun open(): RecyclerView {
        val toolbar = ime.viewsHandler.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) as TextView }
            .first { it.text == "Settings" }.performClick()
        layout()
        return list()
    }

    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        layout()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.titles() = (0 until adapter!!.itemCount).map {
        (row(it).findViewById<TextView>(R.id.mocha_title) ?: row(it).findViewById<TextView>(R.id.title) ?: row(it) as TextView).text.toString()
    }

    private fun RecyclerView.tapLink(position: Int): List<String> {
        row(position).performClick()
        return titles()
    }

    @Test
    fun linksOpenTheirListsAndAbcBringsTheKeysBack() {
        val list = open()
        assertEquals(listOf("Settings", "Languages", "Preferences", "Text correction"), list.titles())
        assertEquals(listOf("Languages", "Keyboard languages", "Use system languages", "Active languages", "English (United States)", "French (France)", "German (Germany)", "Spanish (Spain)"), list.tapLink(1))
        assertEquals(11, open().tapLink(2).size)
        assertEquals("Personal dictionary", open().tapLink(3)[1])
        list().row(1).performClick()
        assertEquals(Settings.ACTION_USER_DICTIONARY_SETTINGS, shadowOf(ime.application).nextStartedActivity.action)

        root.find<ViewGroup>(R.id.abcBar).getChildAt(0).performClick()
        assertNull(root.findViewById<View>(R.id.settings_recycler_view))
        assertEquals(View.VISIBLE, ime.viewsHandler.binding.keys.visibility)
    }

    @Test
    fun switchSavesToThePreferencesFileAndReloadsTheIme() {
        val list = open().apply { tapLink(2) }
        // Scrolled back up, recycled rows are bound to other items and save nothing.
        list.row(4)
        assertEquals(emptyMap<String, Any>(), prefs.all)
        list.row(9).performClick()
        assertFalse(prefs.getBoolean("numbers_row", true))
        assertFalse(KeyboardSwitcher.instance.keyboardLayoutSet!!.numbersRow)
        assertTrue(ime.mHandler.hasMessages(1))
        assertFalse(list.row(9).find<SwitchCompat>(R.id.switch_button).isChecked)
    }

    private fun RecyclerView.pick(position: Int, index: Int) {
        row(position).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        popup.menu.performIdentifierAction(index, 0)
    }

    private fun RecyclerView.value(position: Int) = row(position).find<TextView>(R.id.value).text.toString()

    @Test
    fun pickerStoresTheNumericPrefixAndTheDefaultRemovesTheKey() {
        val list = open().apply { tapLink(2) }
        list.pick(6, 2)
        assertEquals(20, prefs.getInt("pref_vibration_duration_settings", -1))
        assertEquals("20ms", list.value(6))
        list.pick(6, 0)
        assertFalse(prefs.contains("pref_vibration_duration_settings"))
        assertEquals("System default", list.value(6))
        // The long-press default is the entry labelled so; another entry is stored.
        assertEquals("300ms (System default)", list.value(8))
        list.pick(8, 4)
        assertEquals(400, prefs.getInt("pref_key_longpress_timeout", -1))
    }

    @Test
    fun aReboundInputRowFeedsOnlyItsNewItem() {
        val context = ContextThemeWrapper(ime, R.style.Theme_AppCompat)
        val view = SettingsView(context, ime.viewsHandler, ime.editor, ime.lifecycleDispatcher, Styles(context))
        val typed = mutableListOf<String>()
        view.items = listOf(SettingItemData.InputData { typed += "a:$it" })
        view.show()
        layout()
        view.items = listOf(SettingItemData.InputData { typed += "b:$it" })
        layout()
        typed.clear()
        list().row(0).find<EditText>(R.id.input_field).setText("5")
        assertEquals(listOf("b:5"), typed)
    }

    @Test
    fun keyboardSizeIsStoredAsItsShortCode() {
        prefs.edit().putString("pref_keyboard_size", "xl").commit()
        val list = open().apply { tapLink(2) }
        assertEquals("Extra large", list.value(10))
        list.pick(10, 1)
        assertEquals("s", prefs.getString("pref_keyboard_size", null))
        assertEquals("Small", list.value(10))
    }

    private fun RecyclerView.langSwitch(position: Int) = row(position).find<SwitchCompat>(R.id.switch_button)

    @Test
    fun lastActiveLanguageStaysOnWithAToast() {
        val list = open().apply { tapLink(1) }
        // A row whose switch is disabled ignores a tap.
        list.row(5).performClick()
        assertFalse(list.langSwitch(5).isChecked)
        list.langSwitch(2).performClick()
        assertFalse(prefs.getBoolean("system_locales_mode", true))
        // The keyboard shown again lays the list out anew, now with the language switches on
        ime.onStartInputView(EditorInfo(), false)
        val english = list().langSwitch(4)
        assertTrue(english.isEnabled && english.isChecked)
        english.performClick()
        assertEquals("At least one language must stay active", ShadowToast.getTextOfLatestToast())
        assertTrue(list().langSwitch(4).isChecked)
    }

    private fun tooltips(view: View = root): Int = when {
        view is TextView && view.text == ime.getString(R.string.jalbedor_tooltip_new_language) -> 1
        view is ViewGroup -> (0 until view.childCount).sumOf { tooltips(view.getChildAt(it)) }
        else -> 0
    }

    @Test
    fun newLanguageTooltipShowsOnce() {
        prefs.edit().putBoolean("system_locales_mode", false).commit()
        val list = open().apply { tapLink(1) }
        list.row(6).performClick()
        assertEquals(1, tooltips())
        assertEquals(2, RichInputMethodManager(ime).getActiveSubtypes().size)
        ime.viewsHandler.stop()
        list.langSwitch(5).performClick()
        assertEquals(0, tooltips())
    }
}
