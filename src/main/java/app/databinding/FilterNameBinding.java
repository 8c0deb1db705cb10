/*
 * Data binding for a filter-name layout that has no bound variables. It only tracks a dirty flag:
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings clears it.
 * hasPendingBindings is true only between those two calls. VIEW_IDS maps the filter_name view to
 * slot 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.redraw.keyboard.theme.enchantedforest.R;

public final class FilterNameBinding extends FilterNameBindingBase {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.filter_name, 1);
    }

    public FilterNameBinding(Object bindingComponent, View root, TextView filterName, LinearLayout filterNameLayout) {
        super(bindingComponent, root, filterName, filterNameLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }
}
