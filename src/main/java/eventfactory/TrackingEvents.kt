@file:JvmName("TrackingEvents")

package eventfactory

import events.EventType
import events.TrackingEvent

fun TrackingEvent.Companion.create(source: String, type: EventType, value: String?, extras: Map<String, String>?) =
    TrackingEvent(source, type, value, extras)
