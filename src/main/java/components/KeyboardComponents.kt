package components

typealias KeyboardComponents = keyboard.KeyboardComponents
