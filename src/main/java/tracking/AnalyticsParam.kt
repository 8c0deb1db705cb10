package tracking

enum class AnalyticsParam(val key: String) {
    STATE("state"),
}
