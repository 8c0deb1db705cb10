package di

/** Holds the application component, filled when the app starts. */
object Injector {
    lateinit var component: ApplicationComponentImpl
}
