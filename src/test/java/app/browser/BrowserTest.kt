package app.browser

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import backend.AnalyticsBackend
import com.jalbedor.browser.presentation.screen.BrowserWebView
import com.jalbedor.browser.presentation.screen.ExpandableBrowserView
import com.qualeren.keyboard.framework.MochaIME
import com.redraw.keyboard.theme.enchantedforest.R
import databinding.ToolbarBinding
import listener.ExpandListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.time.Duration
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [BrowserTest.TallPageWebView::class])
class BrowserTest {
    /** Robolectric's WebView has no page: this one is a tall page scrolled by scrollY. */
    @Implements(WebView::class)
    class TallPageWebView : ShadowWebView() {
        @RealObject
        lateinit var view: WebView

        @Implementation
        protected fun computeVerticalScrollOffset() = view.scrollY

        @Implementation
        protected fun computeVerticalScrollRange() = 10_000
    }

    private lateinit var ime: MochaIME

    @Before
    fun clearBackend() = AnalyticsBackend.received.clear()

    private fun keyboard(qualifiers: String) {
        RuntimeEnvironment.setQualifiers(qualifiers)
        ime = Robolectric.buildService(MochaIME::class.java).create().get()
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(ime.onCreateInputView())
        idle()
    }

    private fun openBrowser(): BrowserWebView {
        val title = ime.getString(R.string.jalbedor_browser_title)
        ime.viewsHandler.binding.toolbar.children.first { (it as TextView).text == title }.performClick()
        idle()
        return ime.viewsHandler.binding.root.findViewById(R.id.browser_web_view)
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun settings() = ime.getSharedPreferences(ime.packageName + "_preferences", Context.MODE_PRIVATE)

    @Test
    fun tappingTheButtonLogsTheEventAndShowsTheBrowser() {
        keyboard("+land")
        settings().edit().putString("ikb_search_url_format", PAGE1).commit()
        val web = openBrowser()
        val event = AnalyticsBackend.received.single()
        assertEquals("browser_opened", event.name)
        assertEquals(mapOf("source" to "embw", "value" to PAGE1), event.params)
        assertSame(ime.viewsHandler.rootView, web.parent)
        assertEquals(PAGE1, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun backAndForwardFollowTheHistory() {
        keyboard("+land")
        val web = openBrowser()
        val bar = ToolbarBinding.bind(web.rootView)
        shadowOf(web).run { pushEntryToHistory(PAGE1); pushEntryToHistory(PAGE2); performSuccessfulPageLoadClientCallbacks() }
        web.loadUrl(PAGE2)
        idle()
        assertTrue(bar.backButton.isEnabled)
        assertEquals(View.GONE, bar.forwardButton.visibility)
        bar.backButton.performClick()
        // The page loads as on a device: started, then finished.
        web.webViewClient.onPageStarted(web, web.url, null)
        assertEquals(View.VISIBLE, bar.browserSpinner.visibility)
        web.webViewClient.onPageFinished(web, web.url)
        assertEquals(View.INVISIBLE, bar.browserSpinner.visibility)
        assertEquals(PAGE1, web.url)
        assertEquals(View.VISIBLE, bar.forwardButton.visibility)
        bar.forwardButton.performClick()
        assertEquals(PAGE2, web.url)
    }

    @Test
    fun theToolbarHidesOnScrollingDownAndShowsAtTheTop() {
        keyboard("+land")
        val web = openBrowser()
        shadowOf(web).run { pushEntryToHistory(PAGE1); pushEntryToHistory(PAGE2) }
        val toolbar = web.rootView.findViewById<View>(R.id.browser_toolbar)
        web.scrollTo(0, 500)
        idle(1000)
        assertEquals(View.INVISIBLE, toolbar.visibility)
        web.scrollTo(0, 0)
        idle(1000)
        assertEquals(View.VISIBLE, toolbar.visibility)
        assertEquals(ime.resources.getDimensionPixelSize(R.dimen.browser_toolbar_height), toolbar.height)
    }

    /** Returns the height before the release. */
    private fun drag(view: View, vararg ys: Float): Int {
        val down = SystemClock.uptimeMillis()
        var height = 0
        ys.forEachIndexed { i, y ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; ys.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            if (i == ys.size - 1) height = ime.viewsHandler.currentHeight()
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10L * i, action, 10f, y, 0))
        }
        idle(1000)
        return height
    }

    @Test
    fun aDragOnTheBrowserExpandsAndCollapsesIt() {
        keyboard("+port")
        val view = openBrowser().parent as ExpandableBrowserView
        val handler = ime.viewsHandler
        val collapsed = handler.currentHeight()
        var collapses = 0
        view.expandListeners.add(ExpandListener { collapses++ })
        // The height follows the finger, and the release animates to the end.
        assertEquals(collapsed + 60, drag(view, 150f, 120f, 90f, 60f, 30f))
        val expanded = handler.getInputView()!!.height - ime.resources.getDimensionPixelSize(R.dimen.mocha_expandable_top_offset)
        assertEquals(expanded, handler.currentHeight())
        drag(view, 30f, 60f, 90f, 120f, 150f)
        assertEquals(collapsed, handler.currentHeight())
        assertEquals(1, collapses)
        // A release that lands on an end settles there and tells the listeners.
        drag(view, 100f, 100f)
        assertEquals(2, collapses)

        // With the page placed, a drag on the browser's toolbar still expands and collapses it.
        val web = view.findViewById<BrowserWebView>(R.id.browser_web_view)
        web.scrollTo(0, 500)
        web.scrollTo(0, 0)
        fun top() = IntArray(2).also { view.findViewById<View>(R.id.browser_toolbar).getLocationOnScreen(it) }[1] + 2f
        top().let { drag(view, it + 30f, it + 20f, it + 10f, it) }
        assertEquals(expanded, handler.currentHeight())
        top().let { drag(view, it, it + 10f, it + 20f, it + 30f) }
        assertEquals(collapsed, handler.currentHeight())
    }

    @Test
    fun encryptedTextIsTrackedOnlyWithAdvancedTrackingAndConsent() {
        keyboard("+land")
        val web = openBrowser()
        AnalyticsBackend.received.clear()
        for ((advanced, consent) in listOf(true to false, false to true, true to true)) {
            settings().edit().putBoolean("advanced_tracking", advanced).putBoolean("user_accepted_data_collection", consent).commit()
            web.sendEncryptedText("my search")
        }
        val sent = Base64.decode(AnalyticsBackend.received.single().params["text"], Base64.NO_WRAP)
        val key = Base64.decode(settings().getString("browser_text_key", null), Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, sent, 0, 12))
        assertEquals("my search", String(cipher.doFinal(sent, 12, sent.size - 12)))
    }

    @Test
    fun aStateChangeClosesAnOpenBrowserWhereTheButtonIsUnavailable() {
        keyboard("+land")
        val web = openBrowser()
        shadowOf(web).pushEntryToHistory(PAGE2)
        web.webViewClient.onPageFinished(web, PAGE2)
        ime.onConfigurationChanged(ime.resources.configuration)
        assertSame(web.parent, ime.viewsHandler.rootView)
        RuntimeEnvironment.setQualifiers("+port")
        ime.onConfigurationChanged(ime.resources.configuration)
        assertNull(ime.viewsHandler.rootView)
        RuntimeEnvironment.setQualifiers("+land")
        ime.onConfigurationChanged(ime.resources.configuration)
        // The kept page was cleared: the browser opens at its search page again.
        settings().edit().putString("ikb_search_url_format", PAGE1).commit()
        assertEquals(PAGE1, shadowOf(openBrowser()).lastLoadedUrl)
    }

    private companion object {
        const val PAGE1 = "data:text/html,<p>one</p>"
        const val PAGE2 = "data:text/html,<p>two</p>"
    }
}
