package di

import android.app.Application

import providers.InstanceProvider
import providers.ValueProvider

import tracking.AnalyticsTracker

/** The app-wide component: the application and the one app tracker. */
class ApplicationComponentImpl(val application: Application) {
    val self: Any get() = this
    val analyticsProvider: ValueProvider = InstanceProvider.create(AnalyticsTracker())
}
