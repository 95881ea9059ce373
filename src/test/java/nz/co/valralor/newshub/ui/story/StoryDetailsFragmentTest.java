/*
 * Exercises the story details screen hosted in MainActivity. The screen is opened from a home
 * category card or through openStoryList and then paged, shared and refreshed. The web view bridge
 * is driven for ads and video, the page is dragged to close, and the screen's state is saved.
 * Small static helpers find the fragment in main_container, its story ViewPager, a page by adapter
 * position, and the HTML last loaded into that page's WebView. Story lists are read back from the
 * story repository, so each assertion compares the screen against the same items it was given.
 */
package nz.co.valralor.newshub.ui.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.ui.breaking.CategoryView;
import app.ui.breaking.HomeFragment;
import app.widget.ViewPagerAdapter;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.List;

import nz.co.threenews.R;
import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.model.story.CategoryStoryList;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.ui.MainActivity;
import nz.co.valralor.newshub.ui.video.JWVideoPlayerActivity;
import nz.co.valralor.newshub.ui.video.VideoPlayerActivity;
import nz.co.valralor.newshub.ui.ScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class StoryDetailsFragmentTest extends ScreenSupport {
    /**
     * Returns whatever fragment fills main_container at the moment, so callers check its type
     * before reading views from it.
     */
    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * requireView throws while the fragment has no view, so this is only called once the story
     * screen is known to be current.
     */
    private static ViewPager storyPager(MainActivity activity) {
        return current(activity).requireView().findViewById(R.id.storyDetails_viewPager);
    }

    /**
     * Finds the page through the adapter's getPageAt by position. The category wait below shows
     * this can be null before the page has been created.
     */
    private static View storyPage(ViewPager pager, int position) {
        return ((ViewPagerAdapter) pager.getAdapter()).getPageAt(position).getView();
    }

    private static WebView webViewOf(View page) {
        return page.findViewById(R.id.storyDetailsWebView_webview);
    }

    /**
     * Returns an empty string when nothing has gone through loadDataWithBaseURL yet, so a
     * contains() check fails cleanly instead of throwing.
     */
    private static String htmlOf(View page) {
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webViewOf(page)).getLastLoadDataWithBaseURL();
        return loaded == null ? "" : loaded.data;
    }

    private static ActivityController<MainActivity> startHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The categories come from the cached app params, which load asynchronously after setup.
        // Every test reads the category list straight after this returns.
        waitUntil("the categories", () -> App.getInstance().getAppParamsRepository().getCachedAppParams() != null);
        return controller;
    }

    @Test
    public void storyDetailsPageThroughTheChosenCategory() {
        MainActivity activity = startHome().get();
        Category category = App.getInstance().getAppParamsRepository().getCachedAppParams().getCategories().get(0);
        ViewPager home = current(activity).requireView().findViewById(R.id.home_viewPager);
        // Page 1 of the home pager is taken to hold categories.get(0), whose cached story list
        // below is the reference. The wait asks for more than two items because stories 1 and 2
        // are opened later.
        home.setCurrentItem(1, false);
        waitUntil("the category page", () -> ((ViewPagerAdapter) home.getAdapter()).getPageAt(1) != null
                && ((CategoryView) ((ViewPagerAdapter) home.getAdapter()).getPageAt(1)).getItems().size() > 2);
        settle();
        List<StoryItem> stories = App.getInstance().getStoryRepository().getCachedCategory(CategoryId.factory.of(category)).getStoryItems();

        // Tapping the second card opens the story screen at that story.
        RecyclerView list = ((CategoryView) ((ViewPagerAdapter) home.getAdapter()).getPageAt(1)).getView().findViewById(R.id.category_recyclerView);
        // The card at adapter position 1 is tapped. The pager must then open at index 1 and hold
        // exactly as many pages as the cached list has stories.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil("the story screen", () -> current(activity) instanceof StoryDetailsFragment
                && storyPager(activity).getAdapter().getCount() == stories.size());
        settle();
        ViewPager pager = storyPager(activity);
        assertEquals(1, pager.getCurrentItem());
        View page = storyPage(pager, 1);
        assertTrue(htmlOf(page).contains(stories.get(1).getTitle()));
        // The base URL is checked as well as the HTML, since the page is loaded from data and not
        // from a URL.
        assertEquals("https://www.articles.example", shadowOf(webViewOf(page)).getLastLoadDataWithBaseURL().baseUrl);

        // Paging on shows the next story of the same category.
        pager.setCurrentItem(2, false);
        settle();
        page = storyPage(pager, 2);
        assertTrue(htmlOf(page).contains(stories.get(2).getTitle()));

        // Share offers the story's link.
        page.findViewById(R.id.storyDetailsWebView_share).performClick();
        // Share starts a chooser. The wrapped EXTRA_INTENT inside it must carry the story's web
        // link as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(stories.get(2).getWebLink(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Once the page is loaded, two ad slots are asked of it and an ad is placed where the page reports.
        WebView webView = webViewOf(page);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // onPageFinished is called by hand because the shadowed WebView loads nothing. The script
        // evaluated in response must begin with the injectNthAd call asserted. The page then
        // reports an ad position by navigating to a bridge URL. shouldOverrideUrlLoading returning
        // true means the client took it and placed an AdManagerAdView in the second child of the
        // web view's parent.
        client.onPageFinished(webView, "https://www.articles.example");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("injectNthAd(8,"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "newshub-webview-bridge://adPositionChanged/2/0/300"));
        ViewGroup articleView = (ViewGroup) webView.getParent();
        assertTrue(((ViewGroup) articleView.getChildAt(1)).getChildAt(0) instanceof AdManagerAdView);
        // The ad moves with the page as it scrolls.
        View ad = articleView.getChildAt(1);
        // Scrolling the web view down by 100 must lower the ad's translationY by exactly 100, for
        // example from 250 to 150.
        float placed = ad.getTranslationY();
        webView.scrollTo(0, 100);
        assertEquals(placed - 100, ad.getTranslationY(), 0f);

        // The video button of the story with a JW rendition starts the JW player screen.
        assertTrue(stories.get(1).isJwPlayer());
        pager.setCurrentItem(1, false);
        settle();
        WebView videoPage = webViewOf(storyPage(pager, 1));
        shadowOf(videoPage).getWebViewClient().shouldOverrideUrlLoading(videoPage, "newshub-webview-bridge://videoClicked");
        settle();
        // getNextStartedActivity takes intents off the queue in order. The chooser was already
        // taken, so this reads the video screen.
        assertEquals(JWVideoPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storyListIsTheGivenCategoryAndRefreshEnds() {
        ActivityController<MainActivity> controller = startHome();
        MainActivity activity = controller.get();
        Category category = App.getInstance().getAppParamsRepository().getCachedAppParams().getCategories().get(2);
        // The third category's list is loaded synchronously with blockingFirst, and .first takes
        // the story list from the first emission.
        List<StoryItem> stories = App.getInstance().getStoryRepository().loadCategory(CategoryId.factory.of(category), false)
                .blockingFirst().first.getStoryItems();
        // Another category is loaded last, as the home pages do around the one shown.
        App.getInstance().getStoryRepository().loadCategory(CategoryId.Dashboard.INSTANCE, false).blockingFirst();

        // Opens at the first story's article id, inside a CategoryStoryList of the same category.
        activity.openStoryList(stories.get(0).getArticleId(), new CategoryStoryList(category), null);
        waitUntil("the story screen", () -> current(activity) instanceof StoryDetailsFragment
                && storyPager(activity).getAdapter().getCount() == stories.size());
        settle();
        View page = storyPage(storyPager(activity), 0);
        assertTrue(htmlOf(page).contains(stories.get(0).getTitle()));

        // Coming back to the article reports it opened, with its author in the author slot.
        controller.pause().resume();
        Object[] authors = null;
        for (Object[] call : com.chartbeat.androidsdk.Tracker.calls) {
            authors = "setAuthors".equals(call[0]) ? call : authors;
        }
        assertEquals(stories.get(0).getAuthor(), authors[1]);

        // Pulling the article down reloads the list; the spinner stops though the list is unchanged.
        SwipeRefreshLayout refresh = page.findViewById(R.id.storyDetails_swipeRefreshLayout);
        // Each poll looks the layout up again on page 0, because the reload may rebuild the page.
        // The page count must be unchanged afterwards.
        pullToRefresh(refresh);
        waitUntil("the refresh to end", () -> !((SwipeRefreshLayout) storyPage(storyPager(activity), 0)
                .findViewById(R.id.storyDetails_swipeRefreshLayout)).isRefreshing());
        assertEquals(stories.size(), storyPager(activity).getAdapter().getCount());

        // This story's video has no JW rendition, so the other player screen plays it.
        assertTrue(stories.get(0).hasVideo() && !stories.get(0).isJwPlayer());
        // A story with video but no JW rendition must open VideoPlayerActivity rather than the JW
        // screen.
        WebView webView = webViewOf(storyPage(storyPager(activity), 0));
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "newshub-webview-bridge://videoClicked");
        settle();
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Dragging the article down by half its height closes the story screen.
        View snap = storyPage(storyPager(activity), 0).findViewById(R.id.storyDetailsView_snap);
        // The gesture goes down at y 10, moves one pixel past the touch slop (with a slop of 8
        // that is y 19) so a drag is recognised, then moves to half the snap view's height below
        // the start. Math.min makes the UP reuse the last y. Events are 100 ms apart.
        float x = snap.getWidth() / 2f;
        float[] ys = {10, 10 + ViewConfiguration.get(activity).getScaledTouchSlop() + 1, 10 + snap.getHeight() / 2f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, i * 100L, actions[i], x, ys[Math.min(i, 2)], 0);
            snap.dispatchTouchEvent(event);
            event.recycle();
        }
        waitUntil("the home screen", () -> current(activity) instanceof HomeFragment);
    }

    @Test
    public void storyScreenStateIsSavedWithCrashlyticsStarted() {
        ActivityController<MainActivity> controller = startHome();
        MainActivity activity = controller.get();
        Category category = App.getInstance().getAppParamsRepository().getCachedAppParams().getCategories().get(2);
        List<StoryItem> stories = App.getInstance().getStoryRepository().loadCategory(CategoryId.factory.of(category), false)
                .blockingFirst().first.getStoryItems();
        activity.openStoryList(stories.get(0).getArticleId(), new CategoryStoryList(category), null);
        waitUntil("the story screen", () -> current(activity) instanceof StoryDetailsFragment
                && storyPager(activity).getAdapter().getCount() == stories.size());
        settle();

        // Going to the background saves the story pager's state, which logs to Crashlytics (FirebaseApp started by App).
        Bundle state = new Bundle();
        controller.pause().stop().saveInstanceState(state);
        assertTrue(state.containsKey("android:viewHierarchyState"));
    }
}
