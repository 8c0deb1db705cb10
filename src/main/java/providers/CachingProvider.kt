package providers

/** Asks the wrapped provider once and then keeps giving that value. */
class CachingProvider private constructor(private val provider: ValueProvider) : ValueProvider {
    private var value: Any? = null

    override fun get(): Any = value ?: provider.get().also { value = it }

    companion object {
        fun wrap(provider: ValueProvider): ValueProvider = CachingProvider(provider)
    }
}
