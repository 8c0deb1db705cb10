package tracking

import analytics.Analytics
import analytics.EventLogger
import backend.AnalyticsBackend
import events.TrackingEvent

/** The app's tracker: turns its events into names and parameters and sends them to the backend. */
class AnalyticsTracker : Analytics, EventLogger {
    fun logEvent(event: AnalyticsEvent, immediate: Boolean) = track(event, immediate)

    override fun track(event: AnalyticsEvent, immediate: Boolean) {
        AnalyticsBackend.send(event.name, event.params, immediate)
    }

    override fun log(event: TrackingEvent, immediate: Boolean) {
        val params = LinkedHashMap<String, String>()
        params["source"] = event.source
        event.value?.let { params["value"] = it }
        event.extras?.let { params.putAll(it) }
        AnalyticsBackend.send(event.type.eventName, params, immediate)
    }
}
