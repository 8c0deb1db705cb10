package com.qualeren.keyboard.inputmethod.keyboard

/** The keyboard for one locale with the current settings: its rows of keys and its height. */
class KeyboardLayoutSet(val locale: String, val numbersRow: Boolean, val keyboardHeight: Int) {
    /** Built once per locale and kept in keyboardCache until the settings change. */
    fun keyboard(): List<List<String>> = keyboardCache.getOrPut(locale) {
        val rows = ROWS[locale.substringBefore('_')] ?: ROWS.getValue("en")
        (if (numbersRow) listOf("1234567890") + rows else rows).map { row ->
            keysCache.getOrPut(row) { row.map(Char::toString) }
        }
    }

    companion object {
        /** Built keyboards by locale. */
        val keyboardCache = HashMap<String, List<List<String>>>()
        /** The keys of each built row. */
        val keysCache = HashMap<String, List<String>>()

        private val ROWS = mapOf(
            "en" to listOf("qwertyuiop", "asdfghjkl", "zxcvbnm"),
            "de" to listOf("qwertzuiopü", "asdfghjklöä", "yxcvbnm"),
            "fr" to listOf("azertyuiop", "qsdfghjklm", "wxcvbn"),
            "es" to listOf("qwertyuiop", "asdfghjklñ", "zxcvbnm"),
        )
    }
}
