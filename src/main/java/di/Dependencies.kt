package di

import activation.NavigationSettings

/** Settings shared by the app's parts, filled when the app starts. */
object Dependencies {
    lateinit var navigationSettings: NavigationSettings
}
