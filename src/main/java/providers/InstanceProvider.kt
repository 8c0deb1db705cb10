package providers

/** Always gives the same given instance. */
class InstanceProvider private constructor(private val instance: Any) : ValueProvider {
    override fun get(): Any = instance

    companion object {
        fun create(instance: Any): ValueProvider = InstanceProvider(instance)
    }
}
