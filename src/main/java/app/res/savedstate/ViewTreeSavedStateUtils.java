package app.res.savedstate;

import android.view.View;

import k9.s_2;

import org.jetbrains.annotations.NotNull;

public abstract class ViewTreeSavedStateUtils {

    /**
     * Uses a keyed tag, so the view's plain setTag value is left unchanged.
     */
    public static final void setSavedStateOwner(@NotNull View view, @NotNull SavedStateOwner owner) {
        s_2.g(view, "<this>");
        view.setTag(SavedStateIds.view_tree_saved_state_registry_owner, owner);
    }
}
