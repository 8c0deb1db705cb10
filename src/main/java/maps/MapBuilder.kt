package maps

import providers.ValueProvider

/** Collects the entries of a FixedMap, sized for the expected number of entries. */
class MapBuilder(expectedSize: Int) {
    private val entries = LinkedHashMap<Any, ValueProvider>(expectedSize)

    fun put(key: Any, value: ValueProvider) {
        entries[key] = value
    }

    fun build() = FixedMap(entries)
}
