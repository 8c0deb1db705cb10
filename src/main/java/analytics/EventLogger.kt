package analytics

import events.TrackingEvent

interface EventLogger {
    fun log(event: TrackingEvent, immediate: Boolean)
}
