package analytics

import events.AnalyticsEvent

/** Where the app's features send their analytics events. */
interface Analytics {
    fun track(event: AnalyticsEvent, immediate: Boolean)
}
