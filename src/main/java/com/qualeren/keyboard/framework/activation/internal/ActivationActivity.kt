/*
 * Hosts the activation flow. onCreate builds the activity's dependencies by hand, gives
 * androidInjector one factory per fragment class and gives presenter a navigator, then inflates a
 * frame layout. Fragments reach androidInjector through HasInjector. onStart asks the navigator to
 * show the splash fragment when no screen is showing yet, and onResume runs the shared
 * ActivationCallbacks.resumeAction hook. presenter and androidInjector are lateinit, so they can
 * only be used after onCreate.
 */
package com.qualeren.keyboard.framework.activation.internal

import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import activation.ActivationCallbacks
import activation.ActivationNavigator
import activation.ActivationNavigatorFactory
import activation.ActivationPresenter
import activation.ActivationScreen
import activation.MochaActivationPresenter

import benefits.BenefitsFragment

import builders.ActivationActivityComponentBuilder

import checks.ArgumentChecks

import collect.CollectDataFragment

import com.redraw.keyboard.theme.enchantedforest.R

import components.ActivationActivityComponentImpl

import di.ApplicationComponentImpl
import di.ComponentProvider
import di.Dependencies
import di.Injector

import fragments.FragmentCallbacks

import injection.DispatchingInjector
import injection.HasInjector
import injection.MemberInjector

import maps.FixedMap
import maps.MapBuilder

import permissions.PermissionsFragment

import providers.CachingProvider
import providers.InstanceProvider

import setup.SetupFragment

import splash.SplashFragment

import welcome.WelcomeFragment

internal class ActivationActivity : FragmentActivity(), HasInjector {
    /**
     * Set in onCreate; it dispatches injection by fragment class through the six factories built
     * there.
     */
    lateinit var androidInjector: DispatchingInjector

    lateinit var presenter: ActivationPresenter

    override fun androidInjector(): MemberInjector {
        return androidInjector
    }

    /**
     * All wiring happens before super.onCreate, which restores saved fragments, so androidInjector
     * and presenter are already assigned when those fragments attach again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = Injector.component
        val builder = ActivationActivityComponentBuilder()
        builder.component = component.self
        val applicationComponent = builder.component as ApplicationComponentImpl
        builder.activity = this

        // Wire the activity component by hand
        val activityComponent = ActivationActivityComponentImpl()
        activityComponent.self = activityComponent
        activityComponent.applicationComponent = applicationComponent
        activityComponent.activity = this
        // Each fragment gets its own provider, told apart by an index from 0 to 5; the map built
        // below pairs each fragment class with the provider of the same name.
        activityComponent.splashFragmentProvider = ComponentProvider(activityComponent, 0)
        activityComponent.welcomeFragmentProvider = ComponentProvider(activityComponent, 1)
        activityComponent.benefitsFragmentProvider = ComponentProvider(activityComponent, 2)
        activityComponent.permissionsFragmentProvider = ComponentProvider(activityComponent, 3)
        activityComponent.setupFragmentProvider = ComponentProvider(activityComponent, 4)
        activityComponent.collectDataFragmentProvider = ComponentProvider(activityComponent, 5)
        val activityProvider = InstanceProvider.create(this)
        activityComponent.activityProvider = activityProvider
        val navigationSettings = Dependencies.navigationSettings
        activityComponent.navigatorProvider =
            CachingProvider.wrap(ActivationNavigatorFactory(activityProvider, navigationSettings))

        // The expected size of 6 equals the number of fragment entries put below.
        ArgumentChecks.checkNonnegative(6, "expectedSize")
        val mapBuilder = MapBuilder(6)
        mapBuilder.put(SplashFragment::class.java, activityComponent.splashFragmentProvider)
        mapBuilder.put(WelcomeFragment::class.java, activityComponent.welcomeFragmentProvider)
        mapBuilder.put(BenefitsFragment::class.java, activityComponent.benefitsFragmentProvider)
        mapBuilder.put(PermissionsFragment::class.java, activityComponent.permissionsFragmentProvider)
        mapBuilder.put(SetupFragment::class.java, activityComponent.setupFragmentProvider)
        mapBuilder.put(CollectDataFragment::class.java, activityComponent.collectDataFragmentProvider)
        val injectorFactories = mapBuilder.build()
        // Only class-keyed factories are supplied; the second map is left empty.
        androidInjector = DispatchingInjector(injectorFactories, FixedMap.EMPTY)
        presenter = MochaActivationPresenter(
            activityComponent.navigatorProvider.get() as ActivationNavigator,
        )

        // Passing true also covers fragments held by child fragment managers, and registering
        // before super.onCreate includes the fragments restored there.
        supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentCallbacks(), true)

        super.onCreate(savedInstanceState)

        // Inflate the activity layout
        val view = layoutInflater.inflate(R.layout.mocha_activation_activity, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        setContentView(view as FrameLayout)
    }

    override fun onResume() {
        super.onResume()
        // Runs only when some other code has set the shared hook; nothing happens while it is
        // null.
        ActivationCallbacks.resumeAction?.invoke()
    }

    override fun onStart() {
        super.onStart()
        val navigator = (presenter as MochaActivationPresenter).navigator
        // The splash screen is shown only when the navigator reports no screen, so restarting the
        // activity while a later screen is showing keeps that screen.
        if (navigator.currentScreen() == ActivationScreen.NONE && navigator.currentScreen() != ActivationScreen.SPLASH) {
            navigator.show(SplashFragment())
        }
        ActivationCallbacks.startStopAction?.invoke()
    }

    override fun onStop() {
        super.onStop()
        // Requires the presenter to be initialized
        presenter
        ActivationCallbacks.startStopAction?.invoke()
    }
}
