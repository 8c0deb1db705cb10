package helpers;

import android.content.Context;
import android.util.TypedValue;

/** Helpers that views and bindings share. */
public final class ViewHelpers {
    private ViewHelpers() {}

    /** The boolean that the theme gives for the attribute, or the default when it gives none. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
