package events

enum class EventType(val eventName: String) {
    BROWSER_OPENED("browser_opened"),
}
