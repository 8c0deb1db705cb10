/*
 * Stand-in for the analytics backend that the app's tracked events are sent to. It keeps what it
 * receives in memory, in order, so a run or a test can read what the app's trackers built.
 */
package backend

object AnalyticsBackend {
    class Received(val name: String, val params: Map<String, String>, val immediate: Boolean)

    val received = mutableListOf<Received>()

    fun send(name: String, params: Map<String, String>, immediate: Boolean) {
        received.add(Received(name, params.toMap(), immediate))
    }
}
