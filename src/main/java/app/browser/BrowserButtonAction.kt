package app.browser

/** What the browser fragment reports back to its toolbar button: 0 = shown (button active), 1 = closed (inactive). */
class BrowserButtonAction(private val button: JalbedorBrowserToolbarButton, private val kind: Int) : Runnable {
    override fun run() {
        button.setActive(kind == 0)
    }
}
