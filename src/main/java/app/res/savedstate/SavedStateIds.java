/*
 * Holds the tag key used to attach a saved-state owner to a view.
 */
package app.res.savedstate;

public abstract class SavedStateIds {

    public static final int view_tree_saved_state_registry_owner = 2131362743;
}
