package browser

typealias BrowserPagePosition = widget.ScrollPosition
