package app.view;

import androidx.savedstate.SavedStateRegistryOwner;

/** The app's owner of a saved-state registry, stored on views by ViewTreeSavedStateRegistryOwner. */
public interface StateRegistryOwner extends SavedStateRegistryOwner {
}
