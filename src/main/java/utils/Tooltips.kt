package utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import tooltip.DefaultTooltipStyle

/** A tooltip showing [text]; a tap removes it from its parent and calls [onDismiss]. */
fun createTooltip(context: Context, text: Int, onDismiss: () -> Unit, style: DefaultTooltipStyle): View =
    TextView(context).apply {
        setText(text)
        setTextColor(ContextCompat.getColor(context, style.textColor))
        setBackgroundColor(ContextCompat.getColor(context, style.backgroundColor))
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener {
            (parent as? ViewGroup)?.removeView(this)
            onDismiss()
        }
    }
