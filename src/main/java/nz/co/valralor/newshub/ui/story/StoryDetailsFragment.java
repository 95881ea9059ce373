/*
 * Shows the stories of one category in a swipeable pager and reports view and leave events for the
 * story on screen. When the fragment starts, it loads the category named in its arguments on the
 * main thread, with the subscription bound to start/stop. When the loaded list holds the requested
 * story, the adapter is filled and the pager jumps to that story. The storyId field holds the
 * pending jump target, taken from the arguments or from saved state, and is cleared once the jump
 * happens. Resume, pause and swipe drags produce the tracking events, and the videoPlaying flag
 * can skip one pause/resume pair.
 */
package nz.co.valralor.newshub.ui.story;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.base.AdFragment;
import app.base.LifecycleEvent;
import app.support.ContextObserver;
import app.util.ObjectUtils;
import app.widget.ViewPagerAdapter;

import api.StoryBroker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.model.story.CategoryStoryList;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.model.story.StoryListDescription;
import nz.co.valralor.newshub.service.dto.AbstractCategory;
import nz.co.threenews.R;

/**
 * Pages through the given category's stories and tracks opens and closes of articles.
 */
public class StoryDetailsFragment extends AdFragment implements StoryDetailsView.StoryDetailsListener {

    /**
     * Final, so the same adapter and story list outlive view recreation; onViewCreated only
     * attaches it to the new pager.
     */
    private final StoryAdapter adapter = new StoryAdapter();

    /**
     * Article id of the story to jump to; null once the jump has happened or when there is nothing
     * pending.
     */
    private String storyId;
    private ViewPager pager;
    /**
     * When true, the next onPause skips the leave event and the next onResume skips the view
     * event, then resets it to false. onDismissRequested sets it, and it survives recreation
     * through saved state.
     */
    boolean videoPlaying;

    public StoryDetailsFragment() {
        super(StoryListHost.class);
    }

    /**
     * Needs both a pending id and a pager. If the id is not in the adapter yet, it stays pending
     * so a later load can still perform the jump; the jump is not animated.
     */
    private void scrollToSelectedStory() {
        if (storyId != null && pager != null) {
            int i = adapter.indexOfStory(storyId);
            if (i >= 0) {
                pager.setCurrentItem(i, false);
                storyId = null;
            }
        }
    }

    /**
     * loadStoryList casts the list summary to CategoryStoryList, so callers must pass that type.
     * The image boundary is stored but not read in this class.
     */
    public static StoryDetailsFragment newInstance(String storyId, StoryListDescription listSummary, Rect initialImageBoundary) {
        StoryDetailsFragment fragment = new StoryDetailsFragment();

        Bundle args = new Bundle(3);
        args.putString("arg_story_id", storyId);
        args.putParcelable("arg_story_list_summary", listSummary);
        args.putParcelable("arg_initial_image_boundary", initialImageBoundary);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called with back=false from onStart and with back=true from onShareUrl; back forces a second
     * adapter refresh after the stories are set.
     */
    private void loadStoryList(final String storyId, boolean back) {
        StoryBroker storyBroker = App.getInstance().getStoryRepository();
        // Reads the category from the arguments on every call, so a reload always targets the
        // category the fragment was created with.
        CategoryId categoryId = ((CategoryStoryList) getArgsOrEmpty().getParcelable("arg_story_list_summary")).getId();
        // Nothing loads when the list has no category; the pager stays as it is.
        if (categoryId != null) {
            storyBroker.loadCategory(categoryId, back)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ContextObserver(getActivity()) {
                        // Scans the whole list for the storyId argument. The jump itself uses the
                        // pending storyId field, so a later load can still complete a selection
                        // made earlier.
                        public void handleLoaded(Pair loaded) {
                            List<StoryItem> stories = ((AbstractCategory) loaded.first).getStories();
                            boolean contains = false;
                            for (int i = 0; i < stories.size(); i++) {
                                if (stories.get(i).getArticleId().equals(storyId)) {
                                    contains = true;
                                }
                            }
                            if (contains) {
                                adapter.setStories(((AbstractCategory) loaded.first).getStories());
                                if (back) adapter.notifyDataSetChanged();
                                scrollToSelectedStory();
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);

                            // Rebuilds the pages from whatever stories the adapter already holds,
                            // so a failed load leaves the last good list visible.
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onNext(Object loaded) {
                            handleLoaded((Pair) loaded);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Disposed at stop; since onStart reloads, each start gets a fresh
                            // subscription.
                            bindLifecycle(d, LifecycleEvent.StartStop);
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_story_details;
    }

    /**
     * TRUE sends a leave event with the current story's web link; FALSE sends a view event with
     * its title, primary category name and author. Nothing is sent while the adapter is empty or
     * the index is out of range, because getStory returns null.
     */
    public void trackStoryView(Boolean pageLeft){
        if (adapter.getCount() > 0) {
            StoryItem story = adapter.getStory(pager.getCurrentItem());
            if (story != null) {
                if (pageLeft){
                    App.getInstance().getTracker().trackChartbeatLeave(story.getWebLink());
                } else {
                    App.getInstance().getTracker().trackChartbeatView(requireContext(), story.getWebLink(), story.getTitle(), story.getPrimaryCategory().getName(), story.getAuthor());
                }
            }
        }
    }

    @Override
    public void onDismissRequested() {
        videoPlaying = true;
    }

    @Override
    public void onOpenStory(StoryItem story) {
        ((StoryListHost) requireCallbacks()).onStorySelected(this, story);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // On a fresh start, the jump target is the story the fragment was created for.
            storyId = getArgsOrEmpty().getString("arg_story_id");
        } else {
            // Holds the article id written by onSaveInstanceState, so the pager returns to the
            // story that was on screen rather than to the one first opened.
            storyId = savedInstanceState.getString("state_selected_index");
            videoPlaying = savedInstanceState.getBoolean("state_video_playing");
        }
    }

    @Override
    public void onPause() {
        // Pausing the current page happens even when the leave event is skipped.
        StoryDetailsView view = (StoryDetailsView) adapter.getCurrent();
        if (view != null) {
            view.pause();
            if (!videoPlaying){
                trackStoryView(Boolean.TRUE);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        StoryDetailsView view = (StoryDetailsView) adapter.getCurrent();
        if (view != null) {
            view.setActive(false);
            if (!videoPlaying){
                trackStoryView(Boolean.FALSE);
            }
            // The flag is reset only when a current page exists; otherwise it stays set until a
            // later resume.
            videoPlaying = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the article id rather than the index, so the selection survives a change in list
        // order. With an empty list, nothing is saved and the restored target becomes null.
        int selectedIndex = pager.getCurrentItem();
        if (selectedIndex >= 0 && selectedIndex < adapter.stories.size()) {
            outState.putString("state_selected_index", adapter.stories.get(selectedIndex).getArticleId());
        }
        outState.putBoolean("state_video_playing", videoPlaying);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Always passes the argument id, even after restore; the actual jump target is the storyId
        // field set in onCreate.
        loadStoryList(getArgsOrEmpty().getString("arg_story_id"), false);
    }

    private class StoryAdapter extends ViewPagerAdapter {

        final ArrayList<StoryItem> stories = new ArrayList<>();

        @Override
        protected StoryDetailsView createPage(ViewGroup container, int position) {
            StoryDetailsView page = new StoryDetailsView(container, StoryDetailsFragment.this);
            page.setStory(getStory(position));
            return page;
        }

        public StoryItem getStory(int position) {
            // Returns null for any position outside the list, e.g. -1 or a position equal to its
            // size.
            return position < stories.size() && position >= 0 ? stories.get(position) : null;
        }

        /**
         * Returns the first matching position, or -1 if there is none; articleId must be non-null.
         */
        public int indexOfStory(String articleId) {
            for (int i = 0, n = stories.size(); i < n; i++) {
                if (articleId.equals(stories.get(i).getArticleId())) {
                    return i;
                }
            }

            return -1;
        }

        public void setStories(Collection<StoryItem> stories) {
            // An equal list causes no refresh. A null collection empties the list and then
            // notifies.
            if (!ObjectUtils.objectsEqual(this.stories, stories)) {
                this.stories.clear();
                if (stories != null) {
                    this.stories.addAll(stories);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return stories.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes every notifyDataSetChanged drop and recreate all pages instead of reusing
            // them.
            return POSITION_NONE;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = view.findViewById(R.id.storyDetails_viewPager);

        pager.setAdapter(adapter);
        final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            int lastState = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a drag begins, the swipe is counted by the kind of page it started on (web
                // view or native), and a leave event is sent for the story being left.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    StoryDetailsView currentPage = (StoryDetailsView) adapter.getPageAt(pager.getCurrentItem());
                    if (currentPage != null) {
                        if (currentPage.isPinnedToWebView()) {
                            App.getInstance().getTracker().trackWebViewSwipe();
                        } else {
                            App.getInstance().getTracker().trackNativeSwipe();
                        }
                    }
                    trackStoryView(Boolean.TRUE);
                }
                // When the pager settles, a view event is sent for the story at its current item.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    trackStoryView(Boolean.FALSE);
                }
                lastState = state;
            }
        };

        pager.addOnPageChangeListener(pageListener);
    }

    @Override
    public void onShareUrl(String articleUrlId) {
        // back=true forces a page rebuild even when setStories sees an equal list.
        loadStoryList(articleUrlId,true);
    }

    /**
     * The activity or parent must implement this; the constructor hands the type to AdFragment,
     * and requireCallbacks returns it.
     */
    public interface StoryListHost {
        void onStorySelected(StoryDetailsFragment fragment, StoryItem originatingStoryItem);
    }

}
