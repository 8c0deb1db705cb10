package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.BaseBinding;

/** The filter-name layout's views. */
public abstract class FilterNameBindingBase extends BaseBinding {
    public final TextView filterName;
    public final LinearLayout filterNameLayout;

    protected FilterNameBindingBase(Object bindingComponent, View root, TextView filterName, LinearLayout filterNameLayout) {
        super(bindingComponent, root, 0);
        this.filterName = filterName;
        this.filterNameLayout = filterNameLayout;
    }
}
