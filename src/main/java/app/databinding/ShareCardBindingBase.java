package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import binding.BaseBinding;

import com.qualeren.keyboard.framework.AbcBarView;
import com.qualeren.keyboard.framework.internal.ExpandableRecyclerView;

/** The share layout's views and the binding of the fixture card it includes. */
public abstract class ShareCardBindingBase extends BaseBinding {
    public final AbcBarView abcBar;
    public final View draggableView;
    public final Group error;
    public final View errorBottomLine;
    public final TextView errorText;
    public final ExpandableRecyclerView fixturesRecyclerView;
    public final TextView noUpcomingMatchesText;
    public final FixtureCardBindingBase fixtureCard;

    protected ShareCardBindingBase(Object bindingComponent, View root, AbcBarView abcBar, View draggableView, Group error, View errorBottomLine, TextView errorText, ExpandableRecyclerView fixturesRecyclerView, TextView noUpcomingMatchesText, FixtureCardBindingBase fixtureCard) {
        super(bindingComponent, root, 1);
        this.abcBar = abcBar;
        this.draggableView = draggableView;
        this.error = error;
        this.errorBottomLine = errorBottomLine;
        this.errorText = errorText;
        this.fixturesRecyclerView = fixturesRecyclerView;
        this.noUpcomingMatchesText = noUpcomingMatchesText;
        this.fixtureCard = fixtureCard;
    }
}
