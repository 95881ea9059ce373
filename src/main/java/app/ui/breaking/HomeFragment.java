/*
 * Shows a home screen where a ViewPager holds one page per news category, with the dashboard
 * category always placed first, and a toolbar whose title cross-fades during swipes. App
 * parameters decide the category list, and a pending category id covers selection requests and
 * restored state that arrive before the matching page exists. Each page asks the fragment for its
 * stories through requestCategory, which re-runs the load whenever connectivity changes and drives
 * a shared error prompt. A forecast stream fills the weather button, and tapping a story plays an
 * overlay animation before the host opens the story list.
 */
package app.ui.breaking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.base.AdFragment;
import app.base.LifecycleEvent;
import app.support.AppUtilsKt;
import app.support.ConnectivityObservers;
import app.util.CollectionUtils;
import app.util.ViewUtils;
import app.widget.ErrorPromptCallbacks;
import app.widget.ErrorPromptController;
import app.widget.ViewPagerAdapter;

import com.welveza.android.widget.TextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import contracts.ViewContract;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.model.story.CategoryStoryList;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.model.story.StoryListDescription;
import nz.co.valralor.newshub.model.weather.RegionForecast;
import nz.co.valralor.newshub.service.dto.AppParamsDto;
import nz.co.threenews.R;

import property.ViewProperties;

import api.StoryBroker;

import weather.ForecastSource;

import kotlin.collections.CollectionsKt;

/**
 * Serves as the host that every CategoryView page calls back into, and as the retry target for the
 * shared error prompt.
 */
public class HomeFragment extends AdFragment implements CategoryView.CategoryHost, ErrorPromptCallbacks {
    private View toolbar;
    private TextView titlePrimary;
    private TextView titleSecondary;
    private ViewPager viewPager;
    private ImageView menuButton;
    private View weatherButton;
    private ImageView weatherIcon;
    private TextView weatherLocationText;
    private TextView weatherHiText;
    private TextView weatherLowText;
    /**
     * Category requested before its page was available, either from selectCategory or from
     * restored state; it is cleared only once a matching page is selected.
     */
    private CategoryId selectedCategoryId;
    /**
     * Running story-tap animation, kept so onPause can cancel it.
     */
    private AnimatorSet animatorSet;
    /**
     * Current forecast subscription; it is replaced when a refresh is requested.
     */
    private Disposable forecastSubscription;
    private final CategoryPagerAdapter adapter = new CategoryPagerAdapter();
    /**
     * Overlay view that onItemClick resizes, moves and scales over the tapped story.
     */
    private View animatedView;
    /**
     * Single pool returned to every page, so pages can share recycled item views.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Last forecast received, possibly null; the weather button opens only when it is set.
     */
    private RegionForecast forecast;

    public HomeFragment() {
        super(HomeView.class);
    }

    /**
     * Resets both titles to the settled state: the current page's category is shown fully in the
     * primary title and the secondary title is hidden. It returns early before views exist or
     * while the pager position is outside the adapter, for example while the category list is
     * still empty.
     */
    private void updateTitles() {
        if (titlePrimary == null || titleSecondary == null || viewPager == null) {
            return;
        }
        final int pos = viewPager.getCurrentItem();
        if (pos < 0 || pos >= adapter.getCount()) {
            return;
        }
        final Category primary = adapter.getCategory(pos);
        AppUtilsKt.bindCategory(titlePrimary, primary);
        titlePrimary.setAlpha(1F);
        titlePrimary.setTranslationX(0F);
        titleSecondary.setAlpha(0F);
        titleSecondary.setTranslationX(0F);
    }

    /**
     * Applies the pending category only after the adapter contains it; otherwise the id is kept,
     * so a later call after new categories arrive can still apply it.
     */
    private void selectPendingCategory() {
        if (selectedCategoryId == null || viewPager == null) {
            return;
        }
        final int pos = adapter.indexOfCategoryId(selectedCategoryId);
        if (pos >= 0) {
            viewPager.setCurrentItem(pos, false);
            selectedCategoryId = null;
        }
    }

    /**
     * Each connectivity emission cancels any load still running from the previous one through
     * switchMap, and starts a new one. An offline emission produces no stories. The second
     * observeOn keeps onStoriesLoaded on the main thread, whatever thread the broker emits on.
     * doOnError only shows the retry prompt, and the error still reaches the subscriber.
     */
    @Override
    public Observable requestCategory(CategoryView categoryView, Category category, boolean viaUser) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return Observable.empty();
        }

        return ConnectivityObservers.observeConnectivity(activity)
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap(hasConnection -> loadStories(categoryView, category, viaUser, (Boolean) hasConnection))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(storyPair -> onStoriesLoaded(categoryView, (Pair) storyPair))
            .doOnError(t -> showLoadError((Throwable) t));
    }

    /**
     * Debouncing by 100 ms on the main thread lets a burst of program updates reach the page only
     * as its last value.
     */
    @Override
    public Observable observeProgram(boolean viaUser) {
        return App.getInstance().getAppParamsRepository().currentProgramUpdates()
            .debounce(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    // Stories older than 20 minutes are reloaded; the stored time is cleared once it has expired.
    private static boolean isCacheExpired() {
        final StoryBroker broker = App.getInstance().getStoryRepository();
        final Long lastRefresh = broker.getLastRefreshTime();
        // With no stored refresh time, the cache counts as fresh.
        if (lastRefresh == null) {
            return false;
        }
        // Example: a refresh 25 minutes ago gives 1,500,000 ms, which is over 1,200,000, so the
        // method returns true. Because it also clears the time, later calls return false until a
        // new time is stored.
        final long diff = System.currentTimeMillis() - lastRefresh;
        if (diff > 1200000L) {
            broker.setLastRefreshTime(null);
            return true;
        }
        return false;
    }

    /**
     * When offline, it stops the page's refresh spinner, shows the no-connection prompt and
     * returns an empty source, so nothing reaches onStoriesLoaded. When online, it hides the
     * prompt before loading.
     */
    private ObservableSource loadStories(CategoryView categoryView, Category category, boolean viaUser, Boolean hasConnection) {
        final ErrorPromptController prompt = ErrorPromptController.obtain(getActivity());
        if (!hasConnection) {
            categoryView.stopRefreshing();
            prompt.setNoConnection(true);
            return Observable.empty();
        }
        prompt.hide();

        final StoryBroker broker = App.getInstance().getStoryRepository();
        final CategoryId categoryId = CategoryId.factory.of(category);
        // A user-initiated request always forces a reload. Otherwise a reload is forced only when
        // the cache has expired.
        boolean force = viaUser || isCacheExpired();
        return broker.loadCategory(categoryId, force);
    }

    /**
     * Hides the prompt only when the page that loaded is the one on screen, so a background page
     * finishing its load does not clear an error shown for the visible page.
     */
    private void onStoriesLoaded(CategoryView categoryView, Pair storyPair) {
        final int visiblePos = viewPager.getCurrentItem();
        if (adapter.getPageAt(visiblePos) == categoryView) {
            ErrorPromptController.obtain(getActivity()).hide();
        }
    }

    /**
     * Registers this fragment as the callback target, so the prompt's retry ends up in onRetry.
     */
    private void showLoadError(Throwable error) {
        ErrorPromptController.obtain(getActivity())
            .showWithCallbacks(this, getString(R.string.error_loading_content_retry));
    }

    /**
     * Scrolls the page at targetPos to its top, and does nothing if that page has not been
     * created.
     */
    private void refreshPage(final int targetPos) {
        final CategoryView targetVisible = (CategoryView) adapter.getPageAt(targetPos);
        if (targetVisible != null) {
            targetVisible.scrollToTop();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // App parameters rebuild the category list on the main thread for as long as the fragment
        // exists. Errors are passed to the ignore-error consumer, so a failure does not reach
        // applyAppParams.
        bindLifecycle(
            App.getInstance().getAppParamsRepository()
                .observeAppParams(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyAppParams, ConnectivityObservers.getIgnoreErrorConsumer()),
            LifecycleEvent.CreateDestroy);

        // The restored id is only remembered here; it is applied once the pager and the categories
        // exist.
        if (savedInstanceState != null) {
            selectedCategoryId = savedInstanceState.getParcelable("selected_cat_id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a pager there is no current page, so nothing is saved.
        if (viewPager == null) {
            return;
        }
        Category selectedCategory = adapter.getCategory(viewPager.getCurrentItem());
        if (selectedCategory != null) {
            outState.putParcelable("selected_cat_id", CategoryId.factory.of(selectedCategory));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuButton = view.findViewById(R.id.home_menuButton);
        viewPager = view.findViewById(R.id.home_viewPager);
        titlePrimary = view.findViewById(R.id.home_titlePrimary);
        titleSecondary = view.findViewById(R.id.home_titleSecondary);
        animatedView = view.findViewById(R.id.home_animatedView);
        toolbar = view.findViewById(R.id.home_toolbar);
        // The secondary title starts hidden, because it becomes visible only during a swipe.
        titleSecondary.setAlpha(0F);

        // Scroll state is tracked so that onPageSelected can tell a drag from a programmatic page
        // change.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // On settling, the view is tracked for the page the pager is moving to. Dragging
                // marks the current page as left, counts a swipe and pauses ads. Idle resets the
                // titles to the settled page.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    trackCategoryView(false);
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    updateTitles();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    trackCategoryView(true);
                    App.getInstance().getTracker().trackSwipe();
                    pauseAdsTemporarily();
                } else {
                    pauseAdsTemporarily();
                }
            }

            @Override
            public void onPageScrolled(int pos, float offset, int offsetPixels) {
                if (adapter.getCount() <= 0) {
                    return;
                }

                // Offsets of exactly 0 or 1 are settled positions, and updateTitles handles those.
                if (offset == 1F || offset == 0F) {
                    return;
                }

                pauseAdsTemporarily();

                // Cross-fade the current and the next category title while swiping
                final Category left = adapter.getCategory(pos);
                final Category right = adapter.getCategory(pos + 1);
                AppUtilsKt.bindCategory(titlePrimary, left);
                AppUtilsKt.bindCategory(titleSecondary, right);

                // Example: at offset 0.25 the primary title moves left by half its width at alpha
                // 0.5, and the secondary stays hidden. At offset 0.75 the primary is hidden and
                // the secondary sits half its width to the right at alpha 0.5, reaching position 0
                // at alpha 1 when the offset is 1.
                if (offset <= 0.5F) {
                    titlePrimary.setTranslationX(-offset * 2F * titlePrimary.getWidth());
                    titlePrimary.setAlpha(1F - offset * 2F);
                    titleSecondary.setAlpha(0F);
                    titleSecondary.setTranslationX(0F);
                } else {
                    titlePrimary.setAlpha(0F);
                    titlePrimary.setTranslationX(0F);
                    titleSecondary.setTranslationX((1F - offset) * 2F * titleSecondary.getWidth());
                    titleSecondary.setAlpha((offset - 0.5F) * 2F);
                }
            }

            @Override
            public void onPageSelected(int pos) {
                // While dragging or settling, onPageScrolled drives the titles and the idle state
                // resets them. A selection made while idle, such as setCurrentItem, has to update
                // them here.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    updateTitles();
                }
            }
        });

        viewPager.setAdapter(adapter);
        // The pending category is applied after the adapter is attached, because the adapter must
        // already hold its categories for the lookup to succeed.
        selectPendingCategory();
        updateTitles();

        menuButton.setOnClickListener(this::onMenuClicked);

        weatherButton = view.findViewById(R.id.home_weatherButton);
        weatherIcon = view.findViewById(R.id.home_weatherIcon);
        weatherLocationText = view.findViewById(R.id.home_weatherLocationText);
        weatherHiText = view.findViewById(R.id.home_weatherHiText);
        weatherLowText = view.findViewById(R.id.home_weatherLowText);

        weatherButton.setOnClickListener(this::onWeatherClicked);
    }

    private void onMenuClicked(View button) {
        final HomeView host = (HomeView) findCallbackHost();
        if (host != null) {
            host.openMenu();
        }
    }

    private void onWeatherClicked(View view) {
        final RegionForecast loadedForecast = forecast;
        final HomeView host = (HomeView) findCallbackHost();
        // Before any forecast has arrived, a tap does nothing.
        if (loadedForecast != null && host != null) {
            host.openWeather(loadedForecast);
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Kept in forecastSubscription so onRefreshRequested can dispose it before making a new
        // one.
        forecastSubscription = bindLifecycle(
            ((HomeView) requireCallbacks())
                .observeForecast(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(regionForecast -> showForecast((RegionForecast) regionForecast), t -> onForecastError((Throwable) t)),
            LifecycleEvent.StartStop);
    }

    @Override
    public void onStop() {
        // A refresh time is stored when the fragment stops; isCacheExpired compares against this
        // time later.
        App.getInstance().getStoryRepository().markRefreshed();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        menuButton = null;
        viewPager = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Cancelling triggers the set's cancel listener, which restores the overlay and the
        // toolbar.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        // Only the page currently shown is paused; the other pages are left as they are.
        CategoryView current = (CategoryView) adapter.getCurrent();
        if (current != null) {
            current.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reactivates the visible page with the same call that setPaused(false) uses.
        CategoryView current = (CategoryView) adapter.getCurrent();
        if (current != null) {
            current.setActive(false);
        }
    }

    @Override
    public void onRetry() {
        // Retry reloads the visible page, passing true to loadCategory.
        setRefreshing(true);
    }

    /**
     * Keeps the category list backing the pager and builds one page per category.
     */
    private class CategoryPagerAdapter extends ViewPagerAdapter {
        private final List<Category> categories = new ArrayList<>();

        @Override
        protected CategoryView createPage(ViewGroup container, int position) {
            final Category category = getCategory(position);
            // A dashboard category gets the breaking-news banner page, and every other category
            // gets a plain CategoryView.
            if (category != null && category.isDashboard()) {
                return new BreakingNewsBanner(container.getContext(), HomeFragment.this, category, true);
            }
            return new CategoryView(container.getContext(), HomeFragment.this, category, true);
        }

        int indexOfCategory(Category category) {
            return CollectionsKt.indexOfFirst(categories, it -> ObjectsCompat.equals(it.getId(), category.getId()));
        }

        int indexOfCategoryId(CategoryId categoryId) {
            // Only an Other id carries a string id. Any other kind looks up null, which matches
            // the first category whose getId returns null.
            final String id = categoryId instanceof CategoryId.Other ? ((CategoryId.Other) categoryId).getId() : null;
            return CollectionsKt.indexOfFirst(categories, it -> ObjectsCompat.equals(it.getId(), id));
        }

        Category getCategory(int position) {
            // Out-of-range positions, including pos + 1 on the last page during a swipe, return
            // null instead of throwing.
            return position < categories.size() && position >= 0 ? categories.get(position) : null;
        }

        void setCategories(Collection<Category> updatedCategories) {
            // A null collection leaves the adapter empty. The adapter is notified in every case,
            // so the pager re-reads the count.
            categories.clear();
            if (updatedCategories != null) {
                categories.addAll(updatedCategories);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return categories.size();
        }
    }

    private void applyAppParams(AppParamsDto appParams) {
        final List<Category> updatedCategories = new ArrayList<>(1 + appParams.getCategories().size());
        // The dashboard is always inserted at index 0, ahead of the parameter categories. This is
        // why the capacity is one more than their size.
        updatedCategories.add(Category.dashboard);
        updatedCategories.addAll(appParams.getCategories());
        adapter.setCategories(updatedCategories);
        selectPendingCategory();
        updateTitles();
    }

    private void onForecastError(Throwable error) {
        hideWeather();
    }

    private void onParamsError(Throwable error) {
        hideWeather();
    }

    public void selectCategory(Category category) {
        if (viewPager != null && adapter.getCount() > 0) {
            final int targetPos = adapter.indexOfCategory(category);
            if (targetPos >= 0) {
                viewPager.setCurrentItem(targetPos);
                // setCurrentItem may scroll smoothly, so the scroll-to-top is posted to run after
                // the pager has handled the page change.
                viewPager.post(() -> refreshPage(targetPos));
            } else {
                // A category not yet in the list is remembered, and selectPendingCategory applies
                // it when a later category list contains it.
                selectedCategoryId = CategoryId.factory.of(category);
            }
        } else {
            selectedCategoryId = CategoryId.factory.of(category);
        }
    }

    /**
     * Passes the flag to the visible page's loadCategory. It does nothing when no page is current.
     */
    public void setRefreshing(boolean refreshing) {
        final CategoryView visible = (CategoryView) adapter.getCurrent();
        if (visible != null) {
            visible.loadCategory(refreshing);
        }
    }

    // TRUE pauses the visible page as onPause does; FALSE makes it active again as onResume does.
    public void setPaused(Boolean paused) {
        final CategoryView current = (CategoryView) adapter.getCurrent();
        if (current != null) {
            if (paused) {
                current.pause();
            } else {
                current.setActive(false);
            }
        }
    }

    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    @Override
    public boolean isFirstCategory(Category category) {
        return adapter.categories.indexOf(category) == 0;
    }

    @Override
    public boolean isLastCategory(Category category) {
        // indexOf uses equals. If the list is empty, a missing category gives -1, which equals
        // size - 1, so the result is true.
        return adapter.categories.indexOf(category) == adapter.categories.size() - 1;
    }

    @Override
    public ViewContract getViewContract() {
        return this;
    }

    @Override
    public void onRefreshRequested() {
        // The previous subscription is disposed first, so two forecast streams never update the
        // weather button at the same time.
        if (forecastSubscription != null) {
            forecastSubscription.dispose();
        }

        // Passing true to observeForecast re-requests the forecast. This subscription is bound to
        // CreateDestroy, unlike the StartStop one made in onStart.
        forecastSubscription = bindLifecycle(((HomeView) requireCallbacks())
            .observeForecast(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(regionForecast -> showForecast((RegionForecast) regionForecast), t -> onParamsError((Throwable) t)),
            LifecycleEvent.CreateDestroy);
    }

    @Override
    public void onOpenWebsite() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.news-portal.example")));
    }

    // Grows a coloured overlay from the tapped story's bounds, hides the toolbar and opens the story list
    @Override
    public void onItemClick(CategoryView categoryView, StoryItem storyItem, Rect bounds) {
        if (bounds == null) {
            return;
        }
        // The overlay starts with the exact size of the tapped story's bounds.
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) animatedView.getLayoutParams();
        lp.width = bounds.width();
        lp.height = bounds.height();
        animatedView.requestLayout();

        int[] location = new int[2];
        final ViewGroup parent = (ViewGroup) animatedView.getParent();
        parent.getLocationInWindow(location);
        final float maxWidth = parent.getWidth();
        final float maxHeight = parent.getHeight();

        // The bounds are in window coordinates. Subtracting the parent's window position places
        // the overlay over the story inside the parent.
        animatedView.setTranslationX(bounds.left - location[0]);
        animatedView.setTranslationY(bounds.top - location[1]);
        ViewUtils.setBackground(animatedView, new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.pinkishRed)));
        animatedView.setAlpha(0F);
        // With the pivot at the left edge, horizontal scaling grows rightward from x = 0 once the
        // overlay has been translated there. With the pivot at the vertical centre, the later
        // vertical stretch grows evenly up and down.
        animatedView.setPivotX(0F);
        animatedView.setPivotY(bounds.height() / 2F);
        animatedView.setScaleX(1F);
        animatedView.setScaleY(1F);
        final ObjectAnimator begin = ObjectAnimator.ofFloat(animatedView, View.ALPHA, 1F).setDuration(550L);
        // Example: a story 270 px wide in a parent 1080 px wide gives a scale of 4, so the overlay
        // fills the width. The same factor is applied vertically, so it keeps its shape.
        final float scale = maxWidth / bounds.width();
        final Animator transition = AppUtilsKt.playTogether(
            ObjectAnimator.ofFloat(animatedView, View.TRANSLATION_X, 0F).setDuration(200L),
            ObjectAnimator.ofFloat(animatedView, View.SCALE_X, scale).setDuration(200L),
            ObjectAnimator.ofFloat(animatedView, View.SCALE_Y, scale).setDuration(200L)
        );
        transition.setInterpolator(new AccelerateInterpolator());
        // The vertical scale makes the overlay tall enough to reach the farther of the two edges
        // measured from the story's centre. Example: centerY 700, parent top 100 and parent height
        // 1800 give max(700, 1200) × 2 / height 200, which is 12. At the same time the toolbar
        // fades out and slides up by its own height.
        final Animator highlightCategoryAndAd = AppUtilsKt.playTogether(
            ObjectAnimator.ofFloat(animatedView, View.SCALE_Y, (Math.max(bounds.centerY(), location[1] + maxHeight - bounds.centerY()) * 2F) / bounds.height()),
            ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0F),
            ObjectAnimator.ofFloat(toolbar, ViewProperties.TRANSLATION_Y_FRACTION, -1F))
            .setDuration(200L);
        // The story list opens when the cover step ends, while the overlay still covers the
        // screen.
        highlightCategoryAndAd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                final HomeView host = (HomeView) findCallbackHost();
                if (host != null) {
                    host.openStoryList(storyItem.getArticleId(), new CategoryStoryList(categoryView.category), bounds);
                }
            }
        });

        final Animator reverse = AppUtilsKt.playTogether(
            ObjectAnimator.ofFloat(animatedView, View.ALPHA, 0F),
            ObjectAnimator.ofFloat(toolbar, View.ALPHA, 1F),
            ObjectAnimator.ofFloat(toolbar, View.TRANSLATION_Y, 0F)
        );
        // After 1 s the overlay fades out and the toolbar returns, restoring the screen behind the
        // opened story list.
        reverse.setStartDelay(1000L);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(begin, transition, highlightCategoryAndAd, reverse);
        animatorSet.start();
        // Whether the set ends or is cancelled, the overlay and the toolbar are restored to their
        // resting values.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            void reset() {
                animatedView.setAlpha(0F);
                animatedView.setScaleX(1F);
                animatedView.setScaleY(1F);
                toolbar.setTranslationY(0F);
                toolbar.setAlpha(1F);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // The listener is removed on cancel so that the end callback that follows a cancel
                // does not reset the views again.
                animation.removeListener(this);
                reset();
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                reset();
            }
        });
    }

    public void trackCategorySelected() {
        if (adapter.getCount() > 0) {
            final Category category = adapter.getCategory(viewPager.getCurrentItem());
            if (category != null) {
                App.getInstance().getTracker()
                    .trackCategoryView(category);
            }
        }
    }

    /**
     * Reports the page at the pager's current item: on leaving it reports that the page was left,
     * and otherwise it reports a view of the page. The call reads viewPager, so it is only valid
     * while the view exists.
     */
    public void trackCategoryView(Boolean leaving) {
        if (adapter.getCount() > 0) {
            final Category category = adapter.getCategory(viewPager.getCurrentItem());
            if (category == null) {
                return;
            }

            String categoryId = category.getId();
            String categoryName = category.getName();
            // A category with an empty id is reported as "home" with the name "Home".
            if (categoryId.isEmpty()) {
                categoryId = "home";
                categoryName = "Home";
            }
            if (leaving) {
                App.getInstance().getTracker()
                    .trackChartbeatLeave(categoryId);
            } else {
                App.getInstance().getTracker()
                    .trackChartbeatView(requireContext(), categoryId, categoryName, categoryName, "");
            }
        }
    }

    public void onCategoryRemoved(Category category) {
        if (adapter.getCount() > 0) {
            final Category currentCategory = adapter.getCategory(viewPager.getCurrentItem());
            // A null argument matches any category. Otherwise a view is reported only when the
            // removed category is the one on screen.
            if (currentCategory != null && (category == null || currentCategory.equals(category))) {
                trackCategoryView(false);
            }
        }
    }

    public void showForecast(RegionForecast regionForecast) {
        // The forecast is stored even when it is null or empty. In that case the weather views and
        // their visibility stay unchanged.
        forecast = regionForecast;
        final List<RegionForecast.Forecast> forecastList = regionForecast == null ? null : regionForecast.getForecasts();
        if (!CollectionUtils.isNotEmpty(forecastList)) {
            return;
        }

        // Only the first forecast entry is shown. A missing high or low clears its text.
        final RegionForecast.Forecast next = forecastList.get(0);
        weatherIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), next.getOutlook().getHeaderIcon()));
        weatherLocationText.setText(regionForecast.getShortRegionName());
        weatherHiText.setText(next.getHigh() == null ? null : AppUtilsKt.formatScore(next.getHigh()));
        weatherLowText.setText(next.getLow() == null ? null : AppUtilsKt.formatScore(next.getLow()));
        weatherButton.setVisibility(View.VISIBLE);
    }

    public void hideWeather() {
        weatherButton.setVisibility(View.GONE);
    }

    /**
     * Screen host that the fragment finds through findCallbackHost or requireCallbacks. It opens
     * the menu, the weather screen and the story list, and it provides the forecast stream through
     * ForecastSource.
     */
    public interface HomeView extends ForecastSource {
        void openMenu();

        void openWeather(RegionForecast forecast);

        void openStoryList(String articleId, StoryListDescription storyRequest, Rect bounds);
    }
}
