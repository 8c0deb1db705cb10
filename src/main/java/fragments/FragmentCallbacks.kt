package fragments

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import injection.HasInjector

/** Injects each fragment through its activity's injector before the fragment attaches. */
class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        (f.requireActivity() as HasInjector).androidInjector().inject(f)
    }
}
