package activation

/** The collect-data screen is needed until the user has answered it. */
class CollectDataPolicy(private val history: ActivationHistory) {
    fun evaluate(@Suppress("UNUSED_PARAMETER") params: Any?): Boolean = !history.dataCollectionAnswered
}
