package binding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FixtureCardBindingBase;

import com.qualeren.sdk.internal.framework.database.IncludedLayoutInfo;
import com.redraw.keyboard.theme.enchantedforest.R;

/**
 * Base of the app's data bindings: maps an inflated layout into slots and runs a binding's
 * pending work once on the main thread after it asks for a rebind.
 */
public abstract class BaseBinding {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The binding whose layout includes this one; it runs this binding's rebinds. */
    public BaseBinding containingBinding;
    private boolean rebindPending;
    private final Runnable rebind = () -> {
        synchronized (this) {
            rebindPending = false;
        }
        executePendingBindings();
    };

    protected BaseBinding(Object bindingComponent, View root, int localFieldCount) {
        // The app's bindings take no adapters from the component and observe no fields.
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    /** Runs the pending bindings now, through the binding that includes this one if any. */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    public void executeBindingsInternal() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        MAIN.post(rebind);
    }

    /**
     * Walks the tree under root: slot 0 is root, a child whose tag names a layout of includes gets
     * its own binding in the slot given for it, and a view whose id is in viewsWithIds its slot.
     */
    public static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            IncludedLayoutInfo includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, 0);
        return bindings;
    }

    private static void mapBindings(Object bindingComponent, View view, Object[] bindings,
            IncludedLayoutInfo includes, SparseIntArray viewsWithIds, int index) {
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        String[][] layouts = includes == null ? null : (String[][]) includes.layouts;
        String[] included = layouts != null && index >= 0 && index < layouts.length ? layouts[index] : null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = -1;
            for (int j = 0; included != null && include < 0 && j < included.length; j++) {
                if (included[j].equals(child.getTag())) {
                    include = j;
                }
            }
            if (include >= 0) {
                int slot = ((int[][]) includes.indexes)[index][include];
                bindings[slot] = bind(bindingComponent, child, ((int[][]) includes.layoutIds)[index][include]);
            } else {
                int id = child.getId();
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds,
                        id == View.NO_ID ? -1 : viewsWithIds.get(id, -1));
            }
        }
    }

    private static BaseBinding bind(Object bindingComponent, View view, int layoutId) {
        return layoutId == R.layout.share_card_layout ? FixtureCardBindingBase.bind(bindingComponent, view) : null;
    }
}
