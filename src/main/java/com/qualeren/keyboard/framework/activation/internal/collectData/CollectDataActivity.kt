/*
 * Shows the data-collection screen on its own. onCreate fills the injected fields from the
 * application component by hand, inflates the shared activation layout and adds a
 * CollectDataFragment that reports back to this activity as its PermissionGrantee. Each creation
 * logs an ACTIVATION_CREATE_USER event. CollectDataPolicy is evaluated again on every start, and
 * the activity finishes as soon as it returns false.
 */
package com.qualeren.keyboard.framework.activation.internal.collectData

import android.os.Bundle
import android.widget.FrameLayout

import activation.ActivationHistory
import activation.CollectDataPolicy

import analytics.Analytics
import analytics.AnalyticsEventType

import builders.CollectDataComponent

import collect.CollectDataFragment
import collect.PermissionGrantee

import com.qualeren.sdk.internal.framework.database.ComponentBuilder
import com.redraw.keyboard.theme.enchantedforest.R

import di.ApplicationComponentImpl
import di.Injector

import events.EventFactory

import injection.DispatchingInjector
import injection.HasInjector
import injection.MemberInjector

import maps.FixedMap

import tracking.AnalyticsTracker

import ui.CompatActivity

class CollectDataActivity : CompatActivity(), HasInjector, PermissionGrantee {
    lateinit var androidInjector: DispatchingInjector
    lateinit var analytics: Analytics
    lateinit var collectData: CollectDataPolicy
    override lateinit var activationHistory: ActivationHistory

    override fun androidInjector(): MemberInjector = androidInjector

    /**
     * The fields are assigned before super.onCreate, so they are already set when fragments are
     * restored there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = Injector.component

        val builder = ComponentBuilder(component.self)
        builder.activity = this
        val collectDataComponent = CollectDataComponent(builder.component as ApplicationComponentImpl)

        val emptyMap = FixedMap.EMPTY
        // Both maps are empty, so this injector holds no factory for any fragment.
        androidInjector = DispatchingInjector(emptyMap, emptyMap)
        analytics = (collectDataComponent.applicationComponent as ApplicationComponentImpl).analyticsProvider.get() as Analytics
        // The policy and activationHistory each get their own ActivationHistory, built from the
        // same application.
        collectData = CollectDataPolicy(
            ActivationHistory((collectDataComponent.applicationComponent as ApplicationComponentImpl).application),
        )
        activationHistory = ActivationHistory((collectDataComponent.applicationComponent as ApplicationComponentImpl).application)

        super.onCreate(savedInstanceState)

        // Inflate the activity layout
        val view = layoutInflater.inflate(R.layout.mocha_activation_activity, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        setContentView(view as FrameLayout)

        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            val fragment = CollectDataFragment()
            fragment.permissionGrantee = this

            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container, fragment, null)
                .commit()
        }

        (analytics as AnalyticsTracker).logEvent(EventFactory.create(AnalyticsEventType.ACTIVATION_CREATE_USER, null), false)
    }

    override fun onStart() {
        super.onStart()
        // Checked on each start, not only at creation, so the activity closes when the policy
        // turns false while it is in the background.
        if (!collectData.evaluate(null)) {
            finish()
        }
    }
}
