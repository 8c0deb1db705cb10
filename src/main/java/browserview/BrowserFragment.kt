package browserview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import browserstate.BrowserState
import com.jalbedor.browser.presentation.screen.BrowserWebView
import com.jalbedor.browser.presentation.screen.ExpandableBrowserView
import com.qualeren.sdk.MochaSdk
import com.redraw.keyboard.theme.enchantedforest.R
import databinding.ToolbarBinding
import toolbar.KeyboardFragment
import toolbar.Localizer
import tracking.BrowserTracker

/** The in-keyboard browser panel: opens the kept page (or the search page) and reports shown/closed. */
class BrowserFragment(
    private val localizer: Localizer,
    private val state: BrowserState,
    private val onShown: Runnable,
    private val onClosed: Runnable,
    val tracker: BrowserTracker,
    private val context: Context,
) : KeyboardFragment() {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.mocha_browser_fragment, parent, false)
        ToolbarBinding.bind(view).run {
            backButton.text = localizer.getString(R.string.browser_back)
            homeButton.text = localizer.getString(R.string.browser_home)
            reloadButton.text = localizer.getString(R.string.browser_reload)
            forwardButton.text = localizer.getString(R.string.browser_forward)
        }
        // A drag on the toolbar resizes the browser wherever the page sits.
        (view as ExpandableBrowserView).alwaysListenViews = listOf(view.findViewById(R.id.browser_toolbar))
        val webView = view.findViewById<BrowserWebView>(R.id.browser_web_view)
        webView.addPageListener { state.url = webView.url }
        webView.loadUrl(state.url ?: MochaSdk.Config().ikbSearchUrlFormat.orEmpty())
        onShown.run()
        return view
    }

    override fun onDestroyView() {
        onClosed.run()
    }
}
