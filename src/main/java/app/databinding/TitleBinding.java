/*
 * Binding for a title layout that has no variables. The constructor maps a two-slot view array and
 * casts the root and title views. It then clears the root's tag, stores itself on the view and
 * invalidates. The dirty flag is set to 1 only by invalidateAll and cleared by executeBindings,
 * which writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.BaseBinding;

import com.redraw.keyboard.theme.enchantedforest.R;

import components.BindingComponent;

public final class TitleBinding extends TitleBindingBase {
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Slot 0 is the root layout and slot 1 the title, which gives the array size of 2 below.
        sparseIntArray.put(R.id.title, 1);
    }

    public TitleBinding(BindingComponent bindingComponent, View view) {
        this(bindingComponent, view, BaseBinding.mapBindings(bindingComponent, view, 2, null, VIEW_IDS));
    }

    private TitleBinding(BindingComponent bindingComponent, View view, Object[] boundViews) {
        super(0, view, bindingComponent);
        // All bits are set here, then invalidateAll replaces them with 1.
        this.mDirtyFlags = -1L;
        // The cast checks that slot 1 holds a TextView; any other view type throws
        // ClassCastException.
        TextView textView = (TextView) boundViews[1];
        ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[0];
        constraintLayout.setTag(null);
        // Stores this binding on the root view under the dataBinding id.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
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
        // No observable fields are tracked, so field changes are ignored.
        return false;
    }
}
