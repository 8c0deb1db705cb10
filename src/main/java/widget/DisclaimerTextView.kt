package widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text shown in the keyboard theme's colours. */
class DisclaimerTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : TextView(context, attrs, defStyleAttr) {
    lateinit var stylesRepository: StylesRepository
    val styles = lazy { stylesRepository.styles() }
}
