package utils

/** The name of the app's private preferences file for [name]. */
fun preferencesFileName(name: String): String = "mocha_$name"
