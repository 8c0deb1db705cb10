package com.qualeren.keyboard.framework

import android.content.res.Configuration
import android.inputmethodservice.InputMethodService
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodSubtype
import androidx.lifecycle.Lifecycle
import app.browser.JalbedorBrowserToolbarButton
import browserstate.BrowserState
import com.qualeren.keyboard.inputmethod.keyboard.KeyboardLayoutSet
import com.qualeren.keyboard.inputmethod.keyboard.KeyboardSwitcher
import com.qualeren.keyboard.inputmethod.latin.RichInputMethodManager
import com.qualeren.keyboard.inputmethod.latin.settings.SettingsToolbarButton
import com.qualeren.sdk.internal.framework.database.BrowserComponentImpl
import com.redraw.keyboard.theme.enchantedforest.R
import di.BrowserComponentHolder
import di.Injector
import keyboard.Editor
import keyboard.KeyboardComponents
import keyboard.LifecycleDispatcher
import keyboard.ViewsHandler
import toolbar.FragmentHostImpl
import toolbar.Localizer
import toolbar.ToolbarGroupImpl
import tracking.AnalyticsTracker
import tracking.BrowserTracker
import utils.preferencesFileName
import kotlin.math.roundToInt

/**
 * The keyboard service. Its input view is the views handler's: the toolbar and the keyboard
 * content, which shows the keys of the layout set built from the settings, or a panel.
 */
class MochaIME : InputMethodService(), KeyboardComponents {
    @JvmField
    val viewsHandler = ViewsHandler(this)
    lateinit var toolbarGroup: ToolbarGroupImpl
    lateinit var fragmentHost: FragmentHostImpl
    val lifecycleDispatcher = LifecycleDispatcher()
    val mHandler = UIHandler(this)
    /** Takes the typed keys while a settings field is attached to it. */
    val editor = Editor()
    private var subtype: InputMethodSubtype? = null

    override fun getViewsHandler(): ViewsHandler = viewsHandler

    override fun getCurrentInputConnection() = editor.inputConnection() ?: super.getCurrentInputConnection()

    override fun onCreate() {
        super.onCreate()
        subtype = RichInputMethodManager(this).getCurrentSubtype().rawSubtype
        loadSettings()
        toolbarGroup = ToolbarGroupImpl(viewsHandler.binding.toolbar, lifecycleDispatcher)
        fragmentHost = FragmentHostImpl(viewsHandler)
        toolbarGroup.addButton(SettingsToolbarButton(this))
        val tracker = Injector.component.analyticsProvider.get() as AnalyticsTracker
        BrowserComponentHolder.browserComponent = BrowserComponentImpl(this, tracker)
        JalbedorBrowserToolbarButton(BrowserState(), fragmentHost, Localizer(this), this, BrowserTracker(tracker), toolbarGroup)
        lifecycleDispatcher.dispatch(Lifecycle.Event.ON_CREATE)
    }

    override fun onCreateInputView(): View {
        val root = viewsHandler.binding.root
        (root.parent as? ViewGroup)?.removeView(root)
        reloadKeyboard()
        return root
    }

    /** Builds the layout set from the subtype and the preferences file. */
    fun loadSettings() {
        val prefs = getSharedPreferences(preferencesFileName("preferences"), MODE_PRIVATE)
        val scale = SIZES[prefs.getString("pref_keyboard_size", "m")] ?: 1f
        KeyboardSwitcher.instance.keyboardLayoutSet = KeyboardLayoutSet(
            subtype?.locale ?: "en_US",
            prefs.getBoolean("numbers_row", true),
            (resources.getDimensionPixelSize(R.dimen.mocha_keyboard_height) * scale).roundToInt(),
        )
    }

    /** Shows the layout set's keys; the height follows it while no panel is shown. */
    private fun reloadKeyboard() {
        val keyboard = KeyboardSwitcher.instance.keyboardLayoutSet?.keyboard() ?: return
        viewsHandler.binding.keys.text = keyboard.joinToString("\n") { it.joinToString(" ") }
        if (viewsHandler.rootView == null) viewsHandler.reset()
    }

    override fun onCurrentInputMethodSubtypeChanged(newSubtype: InputMethodSubtype) {
        subtype = newSubtype
        loadSettings()
        reloadKeyboard()
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        lifecycleDispatcher.dispatch(Lifecycle.Event.ON_RESUME)
    }

    override fun onWindowShown() {
        super.onWindowShown()
        toolbarGroup.onShown()
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        lifecycleDispatcher.dispatch(Lifecycle.Event.ON_STOP)
        super.onFinishInputView(finishingInput)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        toolbarGroup.onStateChanged()
    }

    override fun onDestroy() {
        lifecycleDispatcher.dispatch(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    /** The app sees the keyboard from the height last set with adjusted insets; taps above go to it. */
    override fun onComputeInsets(outInsets: Insets) {
        super.onComputeInsets(outInsets)
        val root = viewsHandler.binding.root
        val top = root.height - viewsHandler.binding.toolbar.height
        outInsets.visibleTopInsets = (top - viewsHandler.currentHeight()).coerceAtLeast(0)
        outInsets.contentTopInsets = (top - viewsHandler.insetsHeight).coerceAtLeast(0)
        outInsets.touchableInsets = Insets.TOUCHABLE_INSETS_VISIBLE
    }

    /** Message 1 reloads the keyboard; message 11 switches to the subtype it carries. */
    class UIHandler(private val ime: MochaIME) : Handler(Looper.getMainLooper()) {
        /** Drops a pending message [what], and sends it again when [flag] is set. */
        fun reset(what: Int, flag: Boolean) {
            removeMessages(what)
            if (flag) sendEmptyMessage(what)
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> ime.reloadKeyboard()
                11 -> ime.onCurrentInputMethodSubtypeChanged(msg.obj as InputMethodSubtype)
            }
        }
    }

    private companion object {
        val SIZES = mapOf("xs" to 0.8f, "s" to 0.9f, "l" to 1.1f, "xl" to 1.2f)
    }
}
