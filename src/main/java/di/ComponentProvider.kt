package di

import activation.ActivationHistory
import activation.ActivationNavigator

import benefits.BenefitsFragment

import collect.CollectDataFragment
import collect.PermissionGrantee

import components.ActivationActivityComponentImpl

import injection.MemberInjector

import permissions.PermissionsFragment

import providers.ValueProvider

import setup.SetupFragment

import splash.SplashFragment

import welcome.WelcomeFragment

/** Gives the MemberInjector of the activation fragment with the given index (0 to 5). */
class ComponentProvider(private val component: ActivationActivityComponentImpl, private val index: Int) : ValueProvider {
    override fun get(): Any = MemberInjector { fragment ->
        val navigator = component.navigatorProvider.get() as ActivationNavigator
        when (index) {
            0 -> (fragment as SplashFragment).navigator = navigator
            1 -> (fragment as WelcomeFragment).navigator = navigator
            2 -> (fragment as BenefitsFragment).navigator = navigator
            3 -> (fragment as PermissionsFragment).navigator = navigator
            4 -> (fragment as SetupFragment).navigator = navigator
            5 -> (fragment as CollectDataFragment).permissionGrantee = object : PermissionGrantee {
                override val activationHistory = ActivationHistory(component.applicationComponent.application)
            }
            else -> throw AssertionError(index)
        }
    }
}
