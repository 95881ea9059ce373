/*
 * Robolectric tests of the home screen's paged category lists, where pager page 0 is the
 * dashboard, a BreakingNewsBanner that is also a CategoryView. Two tests drive a full MainActivity
 * against the backend managed by ScreenSupport, using its helpers to wait for asynchronous loads,
 * settle the UI and stop or restart the backend. The other two build a BreakingNewsBanner directly
 * in a bare Activity, with StubHost answering every load with a preset DashboardDto. The ad tests
 * install ShadowAdView and clear its shared static list just before the step whose resumes they
 * check.
 */
package app.ui.breaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.widget.ViewPagerAdapter;

import ads.AdHolder;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import contracts.ViewContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import nz.co.threenews.R;
import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.service.dto.AbstractCategory;
import nz.co.valralor.newshub.service.dto.DashboardDto;
import nz.co.valralor.newshub.ui.MainActivity;
import nz.co.valralor.newshub.ui.video.LiveVideoPlayerActivity;
import nz.co.valralor.newshub.ui.ScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ScreenSupport {
    /**
     * Keeps only StoryBaseItem rows, in list order, so other row kinds such as the live banner or
     * ad rows never affect the comparisons with backend data.
     */
    private static List<StoryItem> storiesOf(CategoryView page) {
        List<StoryItem> stories = new ArrayList<>();
        for (ListItem item : page.getItems()) {
            if (item instanceof ListItem.StoryBaseItem) {
                stories.add(((ListItem.StoryBaseItem) item).story);
            }
        }
        return stories;
    }

    /**
     * A null page counts as showing nothing, so the wait conditions can be checked before the
     * pager has produced that page.
     */
    private static boolean showsStories(CategoryView page) {
        return page != null && !storiesOf(page).isEmpty();
    }

    @Test
    public void homeShowsTheBackendsStoriesAndItsBanners() throws Exception {
        // setup() takes the activity through create, start and resume, so the home fragment is
        // already attached when it is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ViewPager pager = home.requireView().findViewById(R.id.home_viewPager);
        // The dashboard arrives asynchronously, so this waits until both the adapter and stories
        // on page 0 exist before anything reads them.
        waitUntil("the dashboard", () -> pager.getAdapter() != null
                && showsStories((CategoryView) ((ViewPagerAdapter) pager.getAdapter()).getPageAt(0)));
        ViewPagerAdapter pages = (ViewPagerAdapter) pager.getAdapter();
        // The cast fails the test at once if page 0 is not a BreakingNewsBanner.
        BreakingNewsBanner dashboard = (BreakingNewsBanner) pages.getPageAt(0);

        // The dashboard lists the backend's hero and articles, in order.
        DashboardDto dashboardDto = (DashboardDto) App.getInstance().getStoryRepository().getCachedCategory(CategoryId.Dashboard.INSTANCE);
        // The hero comes first and the article list follows. List equality checks order and count,
        // so one extra or reordered row fails the test.
        List<StoryItem> expected = new ArrayList<>();
        expected.add(dashboardDto.getHeroArticle());
        expected.addAll(dashboardDto.getStoryItems());
        assertEquals(expected, storiesOf(dashboard));
        settle();
        RecyclerView list = dashboard.getView().findViewById(R.id.category_recyclerView);
        // The first rendered story card must carry the hero's title, which ties the model order to
        // what is actually on screen.
        assertEquals(dashboardDto.getHeroArticle().getTitle(),
                ((TextView) findAll(list, R.id.storyCard_title).get(0)).getText().toString());

        // The breaking-news banner shows until closed, and stays closed after a reload.
        View banner = dashboard.getView().findViewById(R.id.breakingNewsBanner_title);
        // Visibility is checked on the title's parent, because closing the banner hides that whole
        // row and not just its text.
        View bannerRoot = (View) banner.getParent();
        assertEquals(View.VISIBLE, bannerRoot.getVisibility());
        assertEquals(dashboardDto.getBreakingNews().getTitle(), ((TextView) banner).getText().toString());
        bannerRoot.findViewById(R.id.breakingNewsBanner_close).performClick();
        settle();
        assertEquals(View.GONE, bannerRoot.getVisibility());
        // Closing stores the breaking story's article id in preferences. That saved id is why the
        // banner stays GONE after the refresh below.
        assertEquals(dashboardDto.getBreakingNews().getArticleId(), App.getInstance().getPreferences().getDismissedArticleId());
        SwipeRefreshLayout refresh = dashboard.getView().findViewById(R.id.category_swipeRefreshLayout);
        pullToRefresh(refresh);
        // The assertions run only after the refresh has finished, so they see the reloaded data
        // rather than the old rows.
        waitUntil("the refreshed dashboard", () -> !refresh.isRefreshing());
        settle();
        assertEquals(View.GONE, bannerRoot.getVisibility());
        assertEquals(expected, storiesOf(dashboard));

        // The live programme row opens the live video screen.
        waitUntil("the live programme", () -> dashboard.getItems().get(0) instanceof ListItem.LiveBannerItem);
        list.scrollToPosition(0);
        settle();
        ((View) findAll(list, R.id.liveBanner_title).get(0).getParent()).performClick();
        // Robolectric records every started intent, so the next one must target the live video
        // player.
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveVideoPlayerActivity.class.getName(), live.getComponent().getClassName());

        // The footer of the first page offers only the next category.
        list.scrollToPosition(dashboard.getItems().size() - 1);
        settle();
        assertEquals(View.GONE, findAll(list, R.id.categoryFooter_leftArrow).get(0).getVisibility());
        assertEquals(View.VISIBLE, findAll(list, R.id.categoryFooter_rightArrow).get(0).getVisibility());

        // Switching to a category page shows that category's stories under its title.
        List<Category> categories = App.getInstance().getAppParamsRepository().getCachedAppParams().getCategories();
        // Pager page 1 holds categories.get(0), because page 0 is the dashboard. Passing false
        // switches without a smooth scroll.
        pager.setCurrentItem(1, false);
        waitUntil("the first category", () -> showsStories((CategoryView) pages.getPageAt(1)));
        settle();
        assertEquals(categories.get(0).getName(), ((TextView) home.requireView().findViewById(R.id.home_titlePrimary)).getText().toString());
        assertEquals(App.getInstance().getStoryRepository().getCachedCategory(CategoryId.factory.of(categories.get(0))).getStoryItems(),
                storiesOf((CategoryView) pages.getPageAt(1)));

        // A failed load offers a retry, which loads the page once the backend answers again.
        stopBackend();
        CategoryView page = (CategoryView) pages.getPageAt(1);
        pullToRefresh(page.getView().findViewById(R.id.category_swipeRefreshLayout));
        View retry = activity.findViewById(R.id.errorPrompt_retryLayout);
        // The prompt must be both showing its retry row and fading in (alpha above 0) before the
        // backend comes back.
        waitUntil("the error prompt", () -> retry.getVisibility() == View.VISIBLE && activity.findViewById(R.id.errorPrompt).getAlpha() > 0);
        restartBackend();
        activity.findViewById(R.id.errorPrompt_retry).performClick();
        // Alpha 0 means the prompt has faded out again, and the same page object must now show
        // stories.
        waitUntil("the reloaded page", () -> activity.findViewById(R.id.errorPrompt).getAlpha() == 0F && showsStories(page));
    }

    /**
     * The title is "Story " plus the id, so story("b2") is titled "Story b2", which is the banner
     * text expected later.
     */
    private static StoryItem story(String id) {
        return new StoryItem(id, "Story " + id, "", "news", new Date(), "https://www.portal.example/" + id, null,
                "", "", "<p>Body</p>", "", null, "", "", null);
    }

    /** A dashboard page whose host answers each load with the dashboard set last. */
    private static final class StubHost implements CategoryView.CategoryHost {
        /**
         * One view pool is shared by every list that asks this host.
         */
        private final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        private final Activity activity;
        /**
         * This is the dashboard that each requestCategory emits. Tests set it before building or
         * reloading a page.
         */
        DashboardDto next;

        StubHost(Activity activity) {
            this.activity = activity;
        }

        @Override public void onRefreshRequested() {}
        @Override public void onItemClick(CategoryView view, StoryItem storyItem, android.graphics.Rect bounds) {}
        @Override public RecyclerView.RecycledViewPool getRecycledViewPool() { return pool; }
        /**
         * Reporting the page as first and not last sets the footer arrows for a first page.
         */
        @Override public boolean isLastCategory(Category category) { return false; }
        @Override public boolean isFirstCategory(Category category) { return true; }
        /**
         * This never emits, so no live programme row appears in these tests.
         */
        @Override public Observable observeProgram(boolean showRefresh) { return Observable.never(); }

        @Override
        public Observable requestCategory(CategoryView categoryView, Category category, boolean showRefresh) {
            // This emits a single pair holding the current next dashboard, read when the request
            // is made.
            return Observable.just(Pair.create((AbstractCategory) next, true));
        }

        @Override
        public ViewContract getViewContract() {
            // Ad views are real AdManagerAdView objects on the test activity. The pause and
            // destroy hooks do nothing.
            return new ViewContract() {
                @Override public void pauseAdsTemporarily() {}
                @Override public AdManagerAdView createAdView(String adUnitId) { return new AdManagerAdView(activity); }
                @Override public void destroyAdView(AdManagerAdView adView) {}
            };
        }
    }

    @Test
    public void aNewBreakingStoryShowsAfterAnEarlierOneWasClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StubHost host = new StubHost(activity);
        // The constructor arguments are read as stories, configuration, breaking story and hero.
        // Here the breaking story is b1.
        host.next = new DashboardDto(Collections.singletonList(story("a")), null, story("b1"), story("h"));
        BreakingNewsBanner page = new BreakingNewsBanner(activity, host, Category.dashboard, false);
        activity.setContentView(page.getView());
        settle();
        TextView title = page.getView().findViewById(R.id.breakingNewsBanner_title);
        View banner = (View) title.getParent();
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.findViewById(R.id.breakingNewsBanner_close).performClick();
        settle();
        assertEquals(View.GONE, banner.getVisibility());

        host.next = new DashboardDto(Collections.singletonList(story("a")), null, story("b2"), story("h"));
        // The reload returns a dashboard whose breaking story is b2, a different story from the
        // closed b1, so the banner must show again.
        page.loadCategory(true);
        settle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Story b2", title.getText().toString());
    }

    /** The ad SDK's views, recording which of them are resumed. */
    @Implements(BaseAdView.class)
    public static class ShadowAdView extends ShadowViewGroup {
        /**
         * This list is static and shared by every test that installs the shadow, so each test
         * clears it before the step it checks.
         */
        static final List<BaseAdView> resumed = new ArrayList<>();
        @RealObject BaseAdView adView;

        @Implementation
        protected void resume() {
            // The resumed view is recorded, and the SDK's own resume does not run.
            resumed.add(adView);
        }
    }

    @Test
    @Config(shadows = ShadowAdView.class, instrumentedPackages = "com.google.android.gms.ads")
    public void activatingAPageScrolledPastItsFirstRowsResumesItsVisibleAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StubHost host = new StubHost(activity);
        List<StoryItem> stories = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            stories.add(story("s" + i));
        }
        // The configuration holds one slot entry and there is no breaking story. With 20 stories
        // the page gets ad rows between them.
        host.next = new DashboardDto(stories, new Configuration(Collections.singletonMap("slotname", "home")), null, story("h"));
        BreakingNewsBanner page = new BreakingNewsBanner(activity, host, Category.dashboard, false);
        activity.setContentView(page.getView());
        settle();
        RecyclerView list = page.getView().findViewById(R.id.category_recyclerView);
        int secondAd = 0;
        // After the loop, the index holds the last AdItem row, or 0 if there is none.
        for (int i = 0; i < page.getItems().size(); i++) {
            if (page.getItems().get(i) instanceof ListItem.AdItem) {
                secondAd = i;
            }
        }
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(secondAd, 0);
        settle();
        // There are fewer child views than the ad's adapter position, so the list is scrolled past
        // its first rows and a child index no longer equals a row position.
        assertTrue(list.getChildCount() <= secondAd);

        page.pause();
        // The list is cleared after pause, so only resumes caused by setActive are counted.
        ShadowAdView.resumed.clear();
        page.setActive(false);
        AdHolder ad = (AdHolder) list.findViewHolderForLayoutPosition(secondAd);
        // Exactly one resume is expected: the ad view that is the first child of the holder found
        // by layout position.
        assertEquals(Collections.singletonList(((android.view.ViewGroup) ad.itemView).getChildAt(0)), ShadowAdView.resumed);
    }

    @Test
    @Config(shadows = ShadowAdView.class, instrumentedPackages = "com.google.android.gms.ads")
    public void homeAdsPausedWhileStoppedPlayAgainOnStart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        ViewPager pager = home.requireView().findViewById(R.id.home_viewPager);
        waitUntil("the dashboard", () -> pager.getAdapter() != null
                && showsStories((CategoryView) ((ViewPagerAdapter) pager.getAdapter()).getPageAt(0)));
        settle();
        // Pausing and stopping, then clearing the list, leaves only resumes triggered by the
        // following start.
        controller.pause().stop();
        ShadowAdView.resumed.clear();
        controller.start();
        assertFalse(ShadowAdView.resumed.isEmpty());
    }
}
