package activation

import androidx.fragment.app.FragmentActivity

import providers.ValueProvider

/** Creates the activation navigator (id 0) for the activity that activityProvider gives. */
class ActivationNavigatorFactory(
    private val activityProvider: ValueProvider,
    private val navigationSettings: NavigationSettings,
    private val id: Int,
) : ValueProvider {
    override fun get(): Any = when (id) {
        0 -> ActivationNavigator(activityProvider.get() as FragmentActivity, navigationSettings)
        else -> throw AssertionError(id)
    }
}
