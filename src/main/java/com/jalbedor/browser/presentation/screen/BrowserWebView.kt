package com.jalbedor.browser.presentation.screen

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView

import androidx.core.view.isGone

import injection.browserComponent

import com.qualeren.sdk.MochaSdk
import com.qualeren.sdk.internal.dpToPx
import com.redraw.keyboard.theme.enchantedforest.R

import kotlinx.coroutines.CoroutineScope

import analytics.Analytics

import browser.BrowserInputConnection
import browser.BrowserWebViewClient
import browser.JsBridge
import browser.KeyboardHandler

import sdk.sdkModule

import widget.DisclaimerTextView
import widget.ScrollPosition

import events.AnalyticsEvent

@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
internal class BrowserWebView(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs, 0) {

    private val browserWebViewClient by lazy { BrowserWebViewClient() }

    val textViewSearchDisclaimer = DisclaimerTextView(context, null, 0).apply {
        stylesRepository = browserComponent.stylesRepository()
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text = context.getString(R.string.search_disclaimer)
        textSize = 12f
        gravity = Gravity.CENTER
        val padding = 20.dpToPx
        setPadding(padding, padding, padding, padding)
        setTextColor(styles.value.theme().colors.textColor())
        setBackgroundColor(styles.value.theme().colors.backgroundColor())
    }

    private val browserToolbar by lazy { rootView.findViewById<BrowserToolbarView>(R.id.browser_toolbar) }

    private val expandableBrowserView: ExpandableBrowserView?
        get() = parent as? ExpandableBrowserView

    lateinit var keyboardHandler: KeyboardHandler
    lateinit var mainScope: CoroutineScope
    lateinit var analytics: Analytics

    init {
        if (!isInEditMode) {
            val component = browserComponent
            keyboardHandler = component.keyboardHandler()
            analytics = component.analytics()
            mainScope = sdkModule.mainScope()
        }

        isFocusable = true
        isFocusableInTouchMode = true

        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        addJavascriptInterface(JsBridge(this, keyboardHandler, mainScope), "JSBridge")

        this@BrowserWebView.webViewClient = browserWebViewClient
    }

    var expanded = false

    fun addPageListener(listener: (Boolean) -> Unit) {
        browserWebViewClient.pageListeners.add(listener)
    }

    fun removePageListener(listener: (Boolean) -> Unit) {
        browserWebViewClient.pageListeners.remove(listener)
    }

    fun addLoadListener(listener: (load: Boolean) -> Unit) {
        browserWebViewClient.loadListeners.add(listener)
    }

    fun removeLoadListener(listener: (load: Boolean) -> Unit) {
        browserWebViewClient.loadListeners.remove(listener)
    }

    fun markPendingNavigation() {
        browserWebViewClient.pendingNavigation = true
    }

    fun sendEncryptedText(text: String) {
        val clientAnalytics = browserWebViewClient.analytics
        // Only tracked when advanced tracking is on and the user agreed to data collection
        if (text.isNotEmpty() && MochaSdk.Config().advancedTracking &&
            clientAnalytics.settings.preferences.getBoolean("user_accepted_data_collection", false)
        ) {
            val encryptedText = clientAnalytics.encryptor.encrypt(text)
            val event = AnalyticsEvent("encrypted_text", 4)
            event.put("text", encryptedText)
            clientAnalytics.tracker.track(event, false)
        }
    }

    fun expandBrowser() {
        if (!expanded) expandableBrowserView?.expand()
    }

    fun openUrl(url: String) {
        browserWebViewClient.openUrl(url)
    }

    private val expandListener = listener.ExpandListener {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        expandableBrowserView?.run {
            setOnExpandListener(this@BrowserWebView::expandBrowser)
            expandListeners.add(expandListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        expandableBrowserView?.expandListeners?.remove(expandListener)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val inputConnection = BrowserInputConnection(this, keyboardHandler)

        outAttrs.run {
            imeOptions = EditorInfo.IME_ACTION_DONE
            inputType = InputType.TYPE_CLASS_TEXT
        }

        return inputConnection
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        val expandableView = expandableBrowserView ?: return

        expandableView.browserPagePosition = when {
            computeVerticalScrollRange() <= computeVerticalScrollOffset() + computeVerticalScrollExtent() -> ScrollPosition.BOTTOM
            computeVerticalScrollOffset() == 0 -> ScrollPosition.TOP
            else -> ScrollPosition.MIDDLE
        }

        if (browserToolbar.isGone || !canGoBack()) return

        val scrollY = computeVerticalScrollOffset()

        if (scrollY in 50.dpToPx..Int.MAX_VALUE) {
            val toolbar = browserToolbar
            if (toolbar.toolbarAnimator?.isRunning != true && toolbar.visibility != View.INVISIBLE) {
                ValueAnimator.ofInt(toolbar.height, 0).apply {
                    duration = 500
                    addUpdateListener { animator ->
                        toolbar.layoutParams.height = animator.animatedValue as Int
                        toolbar.requestLayout()
                    }
                    addListener(object : android.animation.Animator.AnimatorListener {

                        override fun onAnimationStart(animation: android.animation.Animator) {
                            /* no-op */
                        }

                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            toolbar.visibility = View.INVISIBLE
                        }

                        override fun onAnimationCancel(animation: android.animation.Animator) {
                            /* no-op */
                        }

                        override fun onAnimationRepeat(animation: android.animation.Animator) {
                            /* no-op */
                        }
                    })
                    start()
                    toolbar.toolbarAnimator = this
                }
            }
        } else if (scrollY == 0) {
            val toolbar = browserToolbar
            if (toolbar.toolbarAnimator?.isRunning != true && toolbar.visibility != View.VISIBLE) {
                ValueAnimator.ofInt(0, toolbar.toolbarHeight).apply {
                    duration = 500
                    addUpdateListener { animator ->
                        toolbar.layoutParams.height = animator.animatedValue as Int
                        toolbar.requestLayout()
                    }
                    addListener(object : android.animation.Animator.AnimatorListener {

                        override fun onAnimationStart(animation: android.animation.Animator) {
                            toolbar.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: android.animation.Animator) {
                            /* no-op */
                        }

                        override fun onAnimationCancel(animation: android.animation.Animator) {
                            /* no-op */
                        }

                        override fun onAnimationRepeat(animation: android.animation.Animator) {
                            /* no-op */
                        }
                    })
                    start()
                    toolbar.toolbarAnimator = this
                }
            }
        }
    }
}
