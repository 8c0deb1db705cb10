package views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.qualeren.keyboard.framework.internal.ExpandableRecyclerView

/**
 * Posts the list's settle step when its height animation ends; a cancel ends it too, and the
 * touch that cancelled it removes the post again.
 */
class HeightAnimationListener(private val view: ExpandableRecyclerView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.callbackHandler.post(view.pendingCallback)
    }
}
