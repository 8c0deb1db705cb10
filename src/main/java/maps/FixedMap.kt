package maps

import providers.ValueProvider

/** A map of providers that no longer changes once built. */
class FixedMap(private val entries: Map<Any, ValueProvider>) {
    operator fun get(key: Any): ValueProvider? = entries[key]

    companion object {
        val EMPTY = FixedMap(emptyMap())
    }
}
