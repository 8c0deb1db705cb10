package events

/** An event of a feature: where it came from, its type, its value and extra parameters. */
class TrackingEvent(val source: String, val type: EventType, val value: String?, val extras: Map<String, String>?) {
    companion object
}
