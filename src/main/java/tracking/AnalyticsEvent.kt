package tracking

typealias AnalyticsEvent = events.AnalyticsEvent
