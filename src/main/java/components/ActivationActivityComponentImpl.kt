package components

import androidx.fragment.app.FragmentActivity

import di.ApplicationComponentImpl

import providers.ValueProvider

/** The activation activity's component, wired by the activity itself. */
class ActivationActivityComponentImpl {
    lateinit var self: ActivationActivityComponentImpl
    lateinit var applicationComponent: ApplicationComponentImpl
    lateinit var activity: FragmentActivity
    lateinit var splashFragmentProvider: ValueProvider
    lateinit var welcomeFragmentProvider: ValueProvider
    lateinit var benefitsFragmentProvider: ValueProvider
    lateinit var permissionsFragmentProvider: ValueProvider
    lateinit var setupFragmentProvider: ValueProvider
    lateinit var collectDataFragmentProvider: ValueProvider
    lateinit var activityProvider: ValueProvider
    lateinit var navigatorProvider: ValueProvider
}
