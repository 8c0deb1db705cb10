package styleable;

import com.redraw.keyboard.theme.enchantedforest.R;

/** Attribute sets read by the app's text views, in ascending id order as obtainStyledAttributes needs. */
public final class Styleables {
    private Styleables() {}

    /** 0: the text appearance, 1 and 2: the platform's and the app's line height. */
    public static final int[] TEXT_VIEW = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};

    /** 0: the text size, 1 and 2: the platform's and the app's line height. */
    public static final int[] TEXT_APPEARANCE = {android.R.attr.textSize, android.R.attr.lineHeight, R.attr.lineHeight};
}
