/*
 * A one-argument function whose mode is fixed at construction. Mode 0, used by PARENT, returns the
 * view's parent when that parent is itself a View. Any other mode, such as SAVED_STATE_OWNER's 1,
 * returns the SavedStateRegistryOwner stored as the view's tag under
 * view_tree_saved_state_registry_owner. Both modes return null otherwise.
 */
package app.view;

import android.view.View;
import android.view.ViewParent;

import androidx.savedstate.SavedStateRegistryOwner;

import com.redraw.keyboard.theme.enchantedforest.R;

import functions.SingleArgFunction;

import lambdas.AbstractLambda;

public final class ViewLookup extends AbstractLambda implements SingleArgFunction {
    public static final ViewLookup PARENT = new ViewLookup(0);
    public static final ViewLookup SAVED_STATE_OWNER = new ViewLookup(1);
    public final int mode;

    public ViewLookup(int mode) {
        super(1);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.mode) {
            case 0:
                View view = (View) input;
                ViewParent parent = view.getParent();
                // A parent that is not a View, such as the one above a window's root view, gives
                // null.
                if (parent instanceof View) {
                    return parent;
                }
                return null;
            // This branch handles every mode other than 0, not only 1.
            default:
                View view2 = (View) input;
                Object tag = view2.getTag(R.id.view_tree_saved_state_registry_owner);
                // A tag of any other type, or no tag at all, gives null.
                if (tag instanceof SavedStateRegistryOwner) {
                    return tag;
                }
                return null;
        }
    }
}
