package textbinding;

import android.widget.TextView;

/** Text binding of the app's data bindings. */
public final class TextBindings {
    private TextBindings() {}

    public static void bindText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
