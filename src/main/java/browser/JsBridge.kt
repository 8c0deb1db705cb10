package browser

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope

/** The object that the browser's pages see as JSBridge; it offers them no calls yet. */
class JsBridge(val webView: WebView, val keyboardHandler: KeyboardHandler, val scope: CoroutineScope)
