package activation

/**
 * Shared hooks of the activation flow; the activation activity runs resumeAction on each resume and
 * startStopAction on each start and stop. Nothing runs while a hook is null.
 */
object ActivationCallbacks {
    var resumeAction: (() -> Unit)? = null
    var startStopAction: (() -> Unit)? = null
}
