package browserstate

/** The browser's page kept between openings of the browser panel; clear() starts it afresh. */
class BrowserState {
    var url: String? = null

    fun clear() {
        url = null
    }
}
