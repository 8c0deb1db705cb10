package events

import analytics.AnalyticsEventType

object EventFactory {
    fun create(type: AnalyticsEventType, params: Map<String, String>?): AnalyticsEvent {
        val event = AnalyticsEvent(type.eventName, 0)
        params?.forEach { (key, value) -> event.put(key, value) }
        return event
    }
}
