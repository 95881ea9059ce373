/*
 * Stores a saved-state owner on a view as a tag under
 * SavedStateIds.view_tree_saved_state_registry_owner, replacing any earlier tag under that key.
 */
package app.res.savedstate;

import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class ViewTreeSavedStateUtils {

    public static final void setSavedStateOwner(@NotNull View view, @NotNull SavedStateRegistryOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(SavedStateIds.view_tree_saved_state_registry_owner, owner);
    }
}
