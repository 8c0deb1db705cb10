package injection

/** An activity whose fragments are injected through its injector. */
interface HasInjector {
    fun androidInjector(): MemberInjector
}
