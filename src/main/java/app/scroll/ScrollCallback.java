package app.scroll;

/**
 * Scroll events in pixels: the state uses the AbsListView.OnScrollListener constants, and a
 * positive delta means the content moved up.
 */
public interface ScrollCallback {
    void onScrollStateChanged(int scrollState);

    void onScroll(int delta);

    void onFling(int velocity);
}
