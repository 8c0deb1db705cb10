package activation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import benefits.BenefitsFragment
import collect.CollectDataFragment
import permissions.PermissionsFragment
import setup.SetupFragment
import splash.SplashFragment
import welcome.WelcomeFragment

/** Shows the activation screens one at a time in the settings' container of the activity. */
class ActivationNavigator(private val activity: FragmentActivity, private val settings: NavigationSettings) {

    fun currentScreen(): ActivationScreen = when (activity.supportFragmentManager.findFragmentById(settings.containerId)) {
        is SplashFragment -> ActivationScreen.SPLASH
        is WelcomeFragment -> ActivationScreen.WELCOME
        is BenefitsFragment -> ActivationScreen.BENEFITS
        is PermissionsFragment -> ActivationScreen.PERMISSIONS
        is SetupFragment -> ActivationScreen.SETUP
        is CollectDataFragment -> ActivationScreen.COLLECT_DATA
        else -> ActivationScreen.NONE
    }

    fun show(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(settings.containerId, fragment)
            .commit()
    }
}
