package checks

object NullChecks {
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
