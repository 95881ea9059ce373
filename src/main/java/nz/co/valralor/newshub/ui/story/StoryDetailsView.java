/*
 * Wraps an inflated story-details layout as one pager page, wiring a snapping container, a
 * pull-to-refresh wrapper, a dimming overlay and a story web view to a StoryDetailsListener. The
 * snap container reports offsets and settled positions back here, and these drive the overlay
 * alpha, the analytics tracking calls and the listener. The web view reports back-button,
 * fullscreen and video events through the same object. The current story is the one piece of
 * shared state: setStory writes it, the tracking and listener calls read it, and it stays null
 * until first set.
 */
package nz.co.valralor.newshub.ui.story;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ObjectUtils;
import app.widget.ViewPagerAdapter;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.analytic.Tracker;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.ui.widget.SnapInterceptorView;
import nz.co.threenews.R;

public class StoryDetailsView implements
    ViewPagerAdapter.Page,
    SnapInterceptorView.ChildOffsetListener,
    StoryDetailsWebView.Callbacks
{
    public interface StoryDetailsListener {
        void onDismissRequested();
        void onOpenStory(StoryItem story);
        void onShareUrl(String url);
    }

    /**
     * Null until setStory is called; each use either checks for null first or passes it to the
     * listener as it is.
     */
    private StoryItem story;
    private final View root;
    private final SnapInterceptorView snapView;
    private final SwipeRefreshLayout swipeRefresh;
    private final View darkOverlay;
    private final StoryDetailsWebView webView;

    private final StoryDetailsListener listener;

    public StoryDetailsView(ViewGroup container, StoryDetailsListener listener) {
        // Inflated with attachToRoot false, so the pager adapter, which gets the root through
        // getView, decides where it is added.
        root = LayoutInflater.from(container.getContext())
            .inflate(R.layout.view_story_details, container, false);

        snapView = root.findViewById(R.id.storyDetailsView_snap);
        swipeRefresh = root.findViewById(R.id.storyDetails_swipeRefreshLayout);
        this.listener = listener;
        darkOverlay = root.findViewById(R.id.storyDetailsView_darkOverlay);
        webView = root.findViewById(R.id.storyDetailsView_webView);

        // Registering this object as callbacks routes snap offsets and web view events into the
        // overrides below.
        snapView.setCallbacks(this);
        webView.setOnBackButtonClickListener(view -> onBackButtonClick(listener, view));
        webView.setCallbacks(this);

        // The spinner starts off; refreshStory turns it on and setStory turns it off again, so a
        // refresh shows until the next story is set.
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(container.getContext(), R.color.pinkishRed));
        swipeRefresh.setOnRefreshListener(() -> refreshStory(listener));
    }

    private void onBackButtonClick(StoryDetailsListener listener, View view) {
        listener.onOpenStory(story);
    }

    private void refreshStory(StoryDetailsListener listener) {
        // Set refreshing and post to listener.
        swipeRefresh.setRefreshing(true);
        listener.onShareUrl(story != null ? story.getArticleId() : null);
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        swipeRefresh.setEnabled(fullscreen);
    }

    @Override // ViewPagerAdapter.Page
    public View getView() {
        return root;
    }

    @Override // ViewPagerAdapter.Page
    public void setActive(boolean active) {
        webView.onHostResume();
        Tracker tracker = App.getInstance().getTracker();
        if (story != null && active) {
            if (snapView.getPinnedChild() == webView) {
                tracker.trackArticleView(story);
            } else {
                tracker.trackStory(story);
            }
        }
    }

    /**
     * Destroy the web view.
     */
    @Override
    public void destroy() {
        webView.onHostDestroy();
    }

    @Override // ViewPagerAdapter.Page
    public void pause() {
        webView.onHostPause();
    }

    @Override
    public void onVideoStateChanged() {
        listener.onDismissRequested();
    }

    /**
     * onChildSettled and onOffsetChanged are part of the {@link SnapInterceptorView.ChildOffsetListener} interface.
     *
     * @param pinnedView is the view that is now pinned.
     * @param pinnedOffsetProportion is the offset of the pinned view.
     */
    @Override // SnapInterceptorView.ChildOffsetListener
    public void onChildSettled(View pinnedView, float pinnedOffsetProportion) {
        // A null pinned view means nothing is pinned, and this is passed to the listener as
        // onOpenStory. A settle with a zero offset proportion causes no tracking.
        if (pinnedView == null) {
            listener.onOpenStory(story);
        } else if (pinnedOffsetProportion != 0) {
            if (story != null) {                                    // if a story has been set up.
                if (pinnedView == webView) {                        // if the webview is pinned.
                    App.getInstance().getTracker().trackArticleView(story);
                } else {
                    App.getInstance().getTracker().trackStory(story);
                }
            }
        }
    }

    @Override // SnapInterceptorView.ChildOffsetListener
    public void onOffsetChanged(View pinnedChild, View otherChild, float combinedOffsetProportion) {
        // The overlay darkens only while nothing is pinned and the web view is the other child.
        // Alpha is 0.75 times the remaining proportion, so 0.2 gives 0.6, 0.5 gives 0.375 and 1
        // gives 0. A proportion of zero or below clears the overlay.
        if (pinnedChild == null && otherChild == webView) {
            if (combinedOffsetProportion > 0f) {
                darkOverlay.setAlpha(0.75f * (1f - combinedOffsetProportion));
            } else {
                darkOverlay.setAlpha(0f);
            }
        } else {
            darkOverlay.setAlpha(0f);
        }
    }

    public boolean isPinnedToWebView() {
        return snapView.getPinnedChild() == webView;
    }

    /**
     * Always stops the refresh spinner. The web view is reloaded only when
     * ObjectUtils.objectsEqual reports the new story as different, so sending the same story again
     * does not reload the page.
     */
    public void setStory(StoryItem story) {
        swipeRefresh.setRefreshing(false);
        if (!ObjectUtils.objectsEqual(this.story, story)) {
            this.story = story;
            webView.setStory(story);
        }
    }

    @Override
    public String toString() {
        return "StoryDetailsView {" +
            "story=" + story +
            '}';
    }
}
