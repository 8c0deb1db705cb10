package events

import tracking.AnalyticsParam

/** A named analytics event with its parameters; kind is carried to the tracker as given. */
class AnalyticsEvent(val name: String, val kind: Int) {
    val params = LinkedHashMap<String, String>()

    fun put(key: String, value: String): AnalyticsEvent {
        params[key] = value
        return this
    }

    companion object {
        fun create(name: String, param: AnalyticsParam, value: String) = AnalyticsEvent(name, 0).put(param.key, value)
    }
}
