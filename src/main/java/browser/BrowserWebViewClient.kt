package browser

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.qualeren.sdk.internal.framework.database.BrowserComponentImpl
import di.BrowserComponentHolder
import injection.browserComponent

/**
 * Tells the browser's listeners as pages start (load true, new page true) and finish (load false,
 * new page false). A pending navigation (home) becomes the start of the history once it finishes.
 */
class BrowserWebViewClient : WebViewClient() {
    val pageListeners = mutableSetOf<(Boolean) -> Unit>()
    val loadListeners = mutableSetOf<(Boolean) -> Unit>()
    var pendingNavigation = false
    val analytics = browserComponent.analytics()

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        loadListeners.toList().forEach { it(true) }
        pageListeners.toList().forEach { it(true) }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        if (pendingNavigation) {
            pendingNavigation = false
            view.clearHistory()
        }
        loadListeners.toList().forEach { it(false) }
        pageListeners.toList().forEach { it(false) }
    }

    /** Opens the address outside the keyboard, in the app that handles it. */
    fun openUrl(url: String) {
        val context = (BrowserComponentHolder.browserComponent as BrowserComponentImpl).dependencies
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
