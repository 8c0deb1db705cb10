/*
 * Binds the share-card screen, which embeds the fixture card layout as an included binding in slot
 * 1 and maps seven more views to slots 2 to 8. The public constructor maps the view tree once and
 * passes the array to the private constructor. That constructor casts each slot, links the fixture
 * card back to this binding, tags the root view and invalidates everything. Invalidation, pending
 * checks and execution are all forwarded to the fixture card.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import binding.BaseBinding;

import com.qualeren.keyboard.framework.AbcBarView;
import com.qualeren.keyboard.framework.internal.ExpandableRecyclerView;
import com.qualeren.sdk.internal.framework.database.IncludedLayoutInfo;
import com.redraw.keyboard.theme.enchantedforest.R;

import components.BindingComponent;

public final class ShareCardBinding extends ShareCardBindingBase {
    public static final IncludedLayoutInfo BINDINGS = new IncludedLayoutInfo();
    public static final SparseIntArray VIEW_IDS;
    public long mDirtyFlags;

    static {
        // The share card layout is included as bound view 1
        ((String[][]) BINDINGS.layouts)[0] = new String[]{"share_card_layout"};
        ((int[][]) BINDINGS.indexes)[0] = new int[]{1};
        ((int[][]) BINDINGS.layoutIds)[0] = new int[]{R.layout.share_card_layout};
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.draggable_view, 2);
        sparseIntArray.put(R.id.error_text, 3);
        sparseIntArray.put(R.id.error_bottom_line, 4);
        sparseIntArray.put(R.id.fixtures_recycler_view, 5);
        sparseIntArray.put(R.id.no_upcoming_matches_text, 6);
        sparseIntArray.put(R.id.error, 7);
        sparseIntArray.put(R.id.abcBar, 8);
    }

    public ShareCardBinding(BindingComponent bindingComponent, View view) {
        // Nine slots: the root in 0, the included card in 1 and the seven VIEW_IDS entries in 2 to
        // 8.
        this(bindingComponent, view, BaseBinding.mapBindings(bindingComponent, view, 9, BINDINGS, VIEW_IDS));
    }

    private ShareCardBinding(BindingComponent bindingComponent, View view, Object[] boundViews) {
        super(bindingComponent, view, (AbcBarView) boundViews[8], (View) boundViews[2], (Group) boundViews[7], (View) boundViews[4], (TextView) boundViews[3], (ExpandableRecyclerView) boundViews[5], (TextView) boundViews[6], (FixtureCardBindingBase) boundViews[1]);
        // All bits are set here, then invalidateAll below replaces them with 2.
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[0];
        constraintLayout.setTag(null);
        BaseBinding includedBinding = this.fixtureCard;
        // The back-link is set only when the included binding exists.
        if (includedBinding != null) {
            includedBinding.containingBinding = this;
        }
        // Stores this binding on the root view under the dataBinding id.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The card's bindings run on every pass, whatever this binding's own flags held.
        this.fixtureCard.executeBindingsInternal();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while either it or the fixture card is dirty. The card is
        // checked outside this binding's lock.
        return this.fixtureCard.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The card is invalidated before the rebind request, so it is already dirty when the
        // rebind runs.
        this.fixtureCard.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only local field 0 with field id 0 marks the binding dirty. For example, (0, 0) sets bit
        // 1 and returns true, (0, 5) returns false, and (2, 0) returns false.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
}
