package tracking

import analytics.Analytics

/** The browser's access to the app's tracker. */
class BrowserTracker(@JvmField val events: Analytics)
