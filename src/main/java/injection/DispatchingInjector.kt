package injection

import maps.FixedMap

/**
 * Injects an object with the MemberInjector that the factory bound to its class gives, else the one
 * bound to its class name; an object with neither is an error.
 */
class DispatchingInjector(private val classMap: FixedMap, private val stringMap: FixedMap) : MemberInjector {
    override fun inject(instance: Any) {
        val factory = classMap[instance.javaClass] ?: stringMap[instance.javaClass.name]
            ?: throw IllegalArgumentException("No injector factory bound for ${instance.javaClass.name}")
        (factory.get() as MemberInjector).inject(instance)
    }
}
