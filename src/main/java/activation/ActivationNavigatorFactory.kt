package activation

import androidx.fragment.app.FragmentActivity

import providers.ValueProvider

/** Creates the activation navigator for the activity that activityProvider gives. */
class ActivationNavigatorFactory(
    private val activityProvider: ValueProvider,
    private val navigationSettings: NavigationSettings,
) : ValueProvider {
    override fun get(): Any = ActivationNavigator(activityProvider.get() as FragmentActivity, navigationSettings)
}
