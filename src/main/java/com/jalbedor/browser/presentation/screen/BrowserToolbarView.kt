package com.jalbedor.browser.presentation.screen

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import injection.browserComponent

import com.qualeren.sdk.MochaSdk
import com.redraw.keyboard.theme.enchantedforest.R

import databinding.ToolbarBinding

import browser.KeyboardHandler

internal class BrowserToolbarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding by lazy { ToolbarBinding.bind(this) }

    val toolbarHeight: Int

    var homepageOverride: String? = null

    private val homePageURL: String
        get() = homepageOverride ?: MochaSdk.Config().ikbSearchUrlFormat ?: "https://www.google.com/"

    private val webView: BrowserWebView by lazy { rootView.findViewById<BrowserWebView>(R.id.browser_web_view) }

    lateinit var keyboardHandler: KeyboardHandler

    var toolbarAnimator: ValueAnimator? = null

    // Kept as fields so the same instances can be removed again on detach
    private val pageListener: (Boolean) -> Unit = { updateNavigationButtons() }
    private val loadListener: (Boolean) -> Unit = { loading -> if (loading) showSpinner() else hideSpinner() }
    private val newPageListener: (Boolean) -> Unit = { newPage ->
        if (newPage) {
            updateNavigationButtons()
        }
    }

    init {
        toolbarHeight = resources.getDimensionPixelSize(R.dimen.browser_toolbar_height)

        if (!isInEditMode) {
            keyboardHandler = browserComponent.keyboardHandler()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.run {
            backButton.setOnClickListener {
                webView.goBack()
                keyboardHandler.hideKeyboard()
            }
            homeButton.setOnClickListener {
                webView.markPendingNavigation()
                webView.loadUrl(homePageURL)
                keyboardHandler.hideKeyboard()
            }
            reloadButton.setOnClickListener {
                webView.reload()
                keyboardHandler.hideKeyboard()
            }
            forwardButton.setOnClickListener {
                webView.goForward()
                keyboardHandler.hideKeyboard()
            }
        }
        webView.addPageListener(pageListener)
        webView.addLoadListener(loadListener)
        webView.addPageListener(newPageListener)

        updateNavigationButtons()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        webView.removePageListener(pageListener)
        webView.removePageListener(newPageListener)
        webView.removeLoadListener(loadListener)
        toolbarAnimator?.cancel()
        toolbarAnimator = null
    }

    private fun updateNavigationButtons() {
        binding.run {
            backButton.isEnabled = webView.canGoBack()
            homeButton.isEnabled = webView.canGoBack()
            forwardButton.isVisible = webView.canGoForward()
        }
    }

    private fun showSpinner() {
        binding.browserSpinner.visibility = View.VISIBLE
    }

    private fun hideSpinner() {
        binding.browserSpinner.visibility = View.INVISIBLE
    }
}
