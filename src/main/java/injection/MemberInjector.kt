package injection

/** Fills an object's injected fields. */
fun interface MemberInjector {
    fun inject(instance: Any)
}
