package builders

import androidx.fragment.app.FragmentActivity

/** Collects what the activation activity's component is built from. */
class ActivationActivityComponentBuilder {
    var component: Any? = null
    var activity: FragmentActivity? = null
}
