package views

typealias ViewsHandler = keyboard.ViewsHandler
typealias KeyboardViewsHandler = keyboard.ViewsHandler
