package com.qualeren.keyboard.framework

import android.content.res.Configuration
import android.inputmethodservice.InputMethodService
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodSubtype
import android.widget.TextView
import com.qualeren.keyboard.inputmethod.latin.RichInputMethodManager
import com.redraw.keyboard.theme.enchantedforest.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import toolbar.KeyboardFragment
import toolbar.ToolbarButton
import toolbar.ToolbarListener

@RunWith(RobolectricTestRunner::class)
class KeyboardServiceTest {
    private val controller = Robolectric.buildService(MochaIME::class.java).create()
    private val ime = controller.get()
    private val handler = ime.viewsHandler
    private val root = ime.onCreateInputView().apply {
        measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
        layout(0, 0, 320, 470)
    }

    @Test
    fun inputViewShowsKeysFromSettingsAndSubtype() {
        assertEquals(220, handler.currentHeight())
        assertTrue(handler.binding.keys.text.startsWith("1 2 3"))
        ime.getSharedPreferences("mocha_preferences", 0).edit()
            .putString("pref_keyboard_size", "xl").putBoolean("numbers_row", false).commit()
        ime.loadSettings()
        ime.mHandler.reset(1, true)
        ime.mHandler.obtainMessage(11, InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale("de_DE").build()).sendToTarget()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(264, handler.currentHeight())
        assertTrue(handler.binding.keys.text.startsWith("q w e r t z"))

        // Started again with only German active, the keyboard takes German over the system's English.
        val subtypes = RichInputMethodManager(ime).declaredSubtypes.associateBy { it.locale }
        RichInputMethodManager(ime).updateEnabledSubtypes(listOf(subtypes["de_DE"]!!), false)
        shadowOf(ime.getSystemService(InputMethodManager::class.java)).setCurrentInputMethodSubtype(subtypes["en_US"])
        val again = Robolectric.buildService(MochaIME::class.java).create().get()
        again.onCreateInputView()
        assertTrue(again.viewsHandler.binding.keys.text.startsWith("q w e r t z"))
    }

    @Test
    fun insetsFollowOnlyAdjustingHeights() {
        val insets = InputMethodService.Insets()
        handler.setHeight(400, false)
        ime.onComputeInsets(insets)
        assertEquals(30, insets.visibleTopInsets)
        assertEquals(210, insets.contentTopInsets)
        handler.setHeight(300, true)
        ime.onComputeInsets(insets)
        assertEquals(130, insets.contentTopInsets)
    }

    @Test
    fun toolbarShowsButtonsAndForwardsLifecycle() {
        val calls = mutableListOf<String>()
        val button = object : ToolbarButton(), ToolbarListener {
            override fun onClick() { calls += "click" }
            override fun onCreate() { calls += "create" }
            override fun onStart() { calls += "start" }
            override fun onShown() { calls += "shown" }
            override fun onResume() { calls += "resume" }
            override fun onPause() { calls += "pause" }
            override fun onStop() { calls += "stop" }
            override fun onStateChanged() { calls += "state" }
            override fun onDestroy() { calls += "destroy" }
        }
        button.setTitle(R.string.mocha_abc)
        ime.toolbarGroup.addButton(button)
        val view = handler.binding.toolbar.getChildAt(handler.binding.toolbar.childCount - 1) as TextView
        assertEquals("ABC", view.text)
        button.setActive(true)
        assertTrue(view.isSelected)
        button.setAvailable(false)
        assertEquals(View.GONE, view.visibility)
        view.performClick()
        ime.onStartInputView(EditorInfo(), false)
        ime.onWindowShown()
        ime.onFinishInputView(true)
        ime.onConfigurationChanged(Configuration(ime.resources.configuration))
        controller.destroy()
        assertEquals(listOf("create", "click", "start", "resume", "shown", "pause", "stop", "state", "destroy"), calls)
    }

    @Test
    fun fragmentHostShowsPanelInsteadOfKeys() {
        val panel = View(ime)
        var destroyed = false
        ime.fragmentHost.show(object : KeyboardFragment() {
            override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup) = panel
            override fun onDestroyView() { destroyed = true }
        })
        assertEquals(handler.binding.keyboardContent, panel.parent)
        assertEquals(View.GONE, handler.binding.keys.visibility)
        ime.fragmentHost.close()
        assertTrue(destroyed && panel.parent == null)
        assertEquals(View.VISIBLE, handler.binding.keys.visibility)
    }
}
