package starts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualeren.keyboard.framework.MochaIME
import com.qualeren.keyboard.framework.activation.internal.ActivationActivity
import com.qualeren.keyboard.framework.activation.internal.collectData.CollectDataActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Starts each of the app's starts under Robolectric and prints the views it shows. */
@RunWith(RobolectricTestRunner::class)
class AppStartsTest {
    private fun dump(view: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        if (view.visibility == View.VISIBLE) {
            val id = if (view.id > 0) "#" + view.resources.getResourceEntryName(view.id) else ""
            val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
            out.append("  ".repeat(depth)).append(view.javaClass.simpleName).append(id).append(text).append('\n')
            if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
        }
        return out.toString()
    }

    private fun show(title: String, view: View) {
        val tree = dump(view)
        println("== $title\n$tree")
        assertTrue(tree.lines().size > 2)
    }

    @Test
    fun activation() = show("ActivationActivity", Robolectric.buildActivity(ActivationActivity::class.java).setup().get().window.decorView)

    @Test
    fun collectData() = show("CollectDataActivity", Robolectric.buildActivity(CollectDataActivity::class.java).setup().get().window.decorView)

    @Test
    fun keyboard() {
        val ime = Robolectric.buildService(MochaIME::class.java).create().get()
        val inputView = ime.onCreateInputView()
        inputView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
        inputView.layout(0, 0, 320, 470)
        show("MochaIME input view", inputView)
    }
}
