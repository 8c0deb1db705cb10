package keyboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

typealias LifecycleOwnerHost = LifecycleDispatcher

/** The keyboard's lifecycle, driven by MochaIME, for the parts that observe it. */
class LifecycleDispatcher : LifecycleOwner {
    private val registry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = registry

    fun addObserver(observer: LifecycleObserver) = registry.addObserver(observer)

    fun removeObserver(observer: LifecycleObserver) = registry.removeObserver(observer)

    fun dispatch(event: Lifecycle.Event) = registry.handleLifecycleEvent(event)
}
