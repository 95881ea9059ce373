/*
 * Builds one ViewGroupTracker and a RootViewTracker that delegates to that same instance.
 */
package app.tracking;

public final class TrackerHolder {

    public final ViewGroupTracker viewTracker = new ViewGroupTracker();
    public final RootViewTracker rootTracker = new RootViewTracker(this.viewTracker);
}
