package analytics

enum class AnalyticsEventType(val eventName: String) {
    ACTIVATION_CREATE_USER("activation_create_user"),
}
