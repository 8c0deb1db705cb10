/*
 * Builds a toolbar button that adds itself to its toolbar group when constructed. On click it logs
 * a browser-opened tracking event that carries the configured search URL format, then shows a new
 * BrowserFragment built from the stored state, localizer, tracker and context. Its availability
 * follows DragResizing, so it is unavailable whenever drag resizing is enabled. A state change
 * while the button is active and drag resizing is on clears the browser state and closes the
 * fragment host. Most lifecycle callbacks are left empty.
 */
package app.browser;

import analytics.EventLogger;

import android.content.Context;

import browserstate.BrowserState;

import browserview.BrowserFragment;

import com.qualeren.sdk.MochaSdk;
import com.redraw.keyboard.theme.enchantedforest.R;

import eventfactory.TrackingEvents;

import events.EventType;
import events.TrackingEvent;

import toolbar.FragmentHost;
import toolbar.FragmentHostImpl;
import toolbar.Localizer;
import toolbar.ToolbarButton;
import toolbar.ToolbarGroup;
import toolbar.ToolbarGroupImpl;
import toolbar.ToolbarListener;

import tracking.BrowserTracker;

import views.DragResizing;

/**
 * Toolbar button that logs a browser-open event and shows the browser fragment. Its availability
 * is the negation of DragResizing.isEnabled for the context.
 */
public final class JalbedorBrowserToolbarButton extends ToolbarButton implements ToolbarListener {
    public final BrowserState fragmentState;
    public final FragmentHost fragmentManager;
    public final Localizer localizer;
    public final Context context;
    public final BrowserTracker tracker;

    /**
     * Icon and title are set before the button is added to the group. The cast requires a
     * ToolbarGroupImpl, and any other ToolbarGroup throws ClassCastException.
     */
    public JalbedorBrowserToolbarButton(BrowserState fragmentState, FragmentHost fragmentManager, Localizer localizer, Context context, BrowserTracker tracker, ToolbarGroup toolbarGroup) {
        this.fragmentState = fragmentState;
        this.fragmentManager = fragmentManager;
        this.localizer = localizer;
        this.context = context;
        this.tracker = tracker;
        setIcon(R.drawable.mocha_jalbedor_browser_toolbar_button);
        setTitle(R.string.jalbedor_browser_title);
        ((ToolbarGroupImpl) toolbarGroup).addButton(this);
    }

    @Override
    public final void onClick() {
        // String.valueOf turns a null format into the text "null", so the event never receives a
        // null value here.
        String ikbSearchUrlFormat = String.valueOf(MochaSdk.Config().getIkbSearchUrlFormat());
        // The event is logged before the fragment is built and shown. The fragment gets two
        // BrowserButtonAction callbacks, with modes 0 and 1, and both hold a reference to this
        // button.
        TrackingEvent event = TrackingEvents.create(TrackingEvent.Companion, "embw", EventType.BROWSER_OPENED, ikbSearchUrlFormat, null);
        ((EventLogger) this.tracker.events).log(event, false);
        ((FragmentHostImpl) this.fragmentManager).show(new BrowserFragment(this.localizer, this.fragmentState, new BrowserButtonAction(this, 0), new BrowserButtonAction(this, 1), this.tracker, this.context));
    }

    @Override
    public final void onCreate() {}

    @Override
    public final void onShown() {
        // Availability is recomputed every time the button is shown, so a drag-resizing change
        // made while it was hidden takes effect here.
        setAvailable(!DragResizing.isEnabled(this.context));
    }

    @Override
    public final void onResume() {}

    @Override
    public final void onPause() {}

    @Override
    public final void onStateChanged() {
        // When the browser becomes unavailable (drag resizing enabled) while the button is active,
        // the browser state is cleared and the fragment closed before the button is deactivated.
        // Availability is refreshed in every case.
        if (DragResizing.isEnabled(this.context) && this.active) {
            this.fragmentState.clear();
            ((FragmentHostImpl) this.fragmentManager).close();
            setActive(false);
        }
        setAvailable(!DragResizing.isEnabled(this.context));
    }

    @Override
    public final void onDestroy() {}

    @Override
    public final void onStart() {}

    @Override
    public final void onStop() {}
}
