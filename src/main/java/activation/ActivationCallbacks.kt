package activation

/** Shared hooks of the activation flow; the activation activity runs resumeAction on each resume. */
object ActivationCallbacks {
    var resumeAction: (() -> Unit)? = null
}
