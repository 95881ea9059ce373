/*
 * Shows an article as HTML in a web view, with a quick-return toolbar and native banner ads
 * floating over the page. After a page finishes loading, reloadAds creates one ad slot per entry
 * in adPositions and asks the page's scripts to reserve space for each. The page then reports each
 * slot's content position through a custom URL scheme, and placeAdView pins a container there. On
 * every scroll, updateAdPositions shifts each container by the scroll offset, and an ad is
 * requested the first time it becomes visible while the host is resumed. Touches that start on an
 * ad are also sent to the ad containers until they move past the touch slop. The host must forward
 * pause, resume and destroy through the onHost methods.
 */
package nz.co.valralor.newshub.ui.story;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.support.AppUtilsKt;
import app.util.DisplayUtils;
import util.UrlUtils;
import app.util.ViewUtils;
import app.widget.TouchBlockingFrameLayout;

import com.welveza.android.widget.TextView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import ui.scroll.QuickReturnHelper;

import java.util.Collections;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.analytic.Tracker;
import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.model.misc.VideoRenditions;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.ui.video.JWVideoPlayerActivity;
import nz.co.valralor.newshub.ui.video.VideoPlayerActivity;
import nz.co.valralor.newshub.ui.widget.ObservableWebView;
import nz.co.threenews.R;

public class StoryDetailsWebView extends FrameLayout implements ObservableWebView.OnWebScrollListener, QuickReturnHelper.QuickReturnView {

    /**
     * Each value is the key of a slot in adSlots and is passed to the page script. Position 2 uses
     * the first-ad script call, and every other position passes its own number.
     */
    public static final int[] adPositions = new int[] {2, 8};

    /**
     * A banner and its container for one position. top is the slot's y in web content pixels, and
     * loaded makes sure each slot requests an ad at most once.
     */
    private static final class AdSlot {
        final TouchBlockingFrameLayout container;

        final AdManagerAdView adView;

        final Configuration configuration;

        int top;

        /**
         * Set before the request is made, so repeated visibility changes never request the same
         * slot again.
         */
        private boolean loaded = false;

        void destroy() {
            adView.destroy();
        }

        void loadAd() {
            if (!loaded) {
                loaded = true;
                adView.loadAd(AppUtilsKt.buildAdRequest(configuration.getSlotlessAdParams()));
            }
        }

        /**
         * The banner is created from the configuration's slot name and added to the container at
         * once; the container is attached to this view later, in placeAdView.
         */
        private AdSlot(@NonNull TouchBlockingFrameLayout container, @NonNull Configuration configuration) {
            this.container = container;
            this.configuration = configuration;
            adView = AppUtilsKt.createBannerAd(container.getContext(), configuration.getSlotName());
            container.addView(adView);
        }
    }

    /**
     * Distance in pixels a finger may move before a touch that began on an ad is treated as a
     * scroll and cancelled for the ads.
     */
    private final int touchSlop;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Keyed by ad position (2, 8), not by child index; an empty map means ads have not been set up
     * for the current page.
     */
    private final SparseArray<AdSlot> adSlots = new SparseArray<>(adPositions.length);
    private float downX;
    private float downY;
    /**
     * Three states: FALSE means the ads get no events for this gesture; null means the gesture
     * started on an ad and is forwarded. The field starts as null, and a down outside every ad
     * keeps the previous gesture's value.
     */
    private Boolean touchCancelled;
    /**
     * Tracks the host's resume state; ads are requested only while it is true.
     */
    private boolean resumed;

    @Nullable
    private Callbacks callbacks;


    private Dialog fullscreenDialog;
    private StoryItem story;
    private QuickReturnHelper scrollObserver;

    private ObservableWebView webView;

    private View toolbar;

    private ImageView backButton;

    private ImageView shareButton;

    private TextView title;

    private View divider;

    public StoryDetailsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_story_details_webview, this);
        setBackgroundColor(Color.WHITE);

        webView = findViewById(R.id.storyDetailsWebView_webview);
        toolbar = findViewById(R.id.storyDetailsWebView_toolbar);
        // JavaScript is needed because ads and video taps talk to the native side through script
        // calls and bridge URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setDomStorageEnabled(true);
        title = findViewById(R.id.storyDetailsWebView_title);
        backButton = findViewById(R.id.storyDetailsWebView_back);
        divider = findViewById(R.id.storyDetailsWebView_divider);
        shareButton = findViewById(R.id.storyDetailsWebView_share);
        shareButton.setOnClickListener(this::onShareClicked);
        webView.setOnWebScrollChangedListener(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one fullscreen dialog exists at a time; cancelling the old one runs its
                // cancel listener, which tells its callback the custom view is hidden.
                if (fullscreenDialog != null) {
                    fullscreenDialog.cancel();
                }

                fullscreenDialog = new Dialog(getContext(), R.style.Dialog_Fullscreen_Dark);
                fullscreenDialog.setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Cancelling the dialog, whether by the user or through onHideCustomView, hands
                // control back to the web view and locks the activity to portrait again.
                fullscreenDialog.setOnCancelListener((dialog) -> restoreOrientation(callback, context, dialog));
                fullscreenDialog.show();
                // Orientation is unlocked only while fullscreen media is shown.
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }

            private void restoreOrientation(CustomViewCallback callback, Context context, DialogInterface dialog) {
                callback.onCustomViewHidden();
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            @Override
            public void onHideCustomView() {
                // Cancel rather than dismiss, so the cancel listener runs and restores
                // orientation.
                fullscreenDialog.cancel();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Slots are built only when none exist. Later page loads keep the existing slots,
                // and reloadAds runs again only after the slots have been cleared.
                if (adSlots.size() == 0) {
                    reloadAds();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Bridge URLs are handled here and never loaded. Every other URL is opened outside
                // the web view, so the article page itself is never replaced.
                if (url.startsWith("newshub-webview-bridge://")) {
                    Uri uri = Uri.parse(url);
                    if ("adPositionChanged".equals(uri.getHost())) {
                        int index = Integer.parseInt(uri.getPathSegments().get(0));
                        float density = getResources().getDisplayMetrics().density;
                        // Script coordinates are in CSS pixels and are scaled by screen density;
                        // for example, y=150 at density 2.0 becomes 300 pixels.
                        int x = Math.round(Integer.parseInt(uri.getPathSegments().get(1)) * density);
                        int y = Math.round(Integer.parseInt(uri.getPathSegments().get(2)) * density);
                        placeAdView(index, x, y);
                    } else if ("videoClicked".equals(uri.getHost())) {
                        playArticleVideo();
                    }
                    return true;
                } else {
                    UrlUtils.openUrl(view.getContext(), url);
                    return true;
                }
            }
        });
        paint.setStyle(Paint.Style.FILL);
        toolbar.setOnClickListener(this::onBackToTopClicked);
        scrollObserver = new QuickReturnHelper(getContext(), this, StoryDetailsWebView::isPositionValid);
    }

    private void placeAdView(int index, int x, int y) {
        // Web view callbacks may arrive off the main thread, so the call is reposted to the view's
        // thread before touching child views.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            post(() -> placeAdView(index, x, y));
            return;
        }

        AdSlot adSlot = adSlots.get(index);
        // Ignores positions this view did not create a slot for.
        if (adSlot == null) {
            return;
        }

        boolean adAdded = adSlot.container.getParent() == null;
        if (adAdded) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
            // Inserted at child index 1, so in this FrameLayout it draws above the first child and
            // below any later children.
            addView(adSlot.container, 1, params);
        }
        adSlot.top = y;
        // Converts the content position to a screen offset; for example, top 900 with scroll 400
        // gives a translation of 500.
        adSlot.container.setTranslationY(y - webView.getScrollY());

        // An ad is requested right away only on the first placement, and only when visible and
        // resumed; later visibility is handled by updateAdPositions.
        if (adAdded && isAdVisible(adSlot) && resumed) {
            adSlot.loadAd();
        }

        updateAdPositions();
    }

    private boolean isAdVisible(@NonNull AdSlot adSlot) {
        if (adSlot.container.getParent() == null) {
            return false;
        }

        int top = (int) adSlot.container.getTranslationY();
        AdSize size = adSlot.adView.getAdSize();
        // Visible while any part could be on screen: with a 250-pixel ad, a translation of -200
        // counts, -260 does not, and the top edge must be above the parent's bottom. A banner with
        // no size never counts as visible.
        return size != null
                && top >= -size.getHeightInPixels(getContext())
                && top < ((View) adSlot.container.getParent()).getHeight();
    }

    private void onShareClicked(View view) {
        if (story != null && !story.getWebLink().isEmpty()) {
            getContext().startActivity(AppUtilsKt.createShareIntent(getContext(), story));
        }
    }

    private void onBackToTopClicked(View view) {
        // Animates the web view's scroll property to 0; the scroll callbacks then move the ads and
        // the toolbar.
        ObjectAnimator.ofInt(webView, "scrollY", 0).start();

    }

    private void updateAdPositions() {
        for (int i = 0, n = adSlots.size(); i < n; i++) {
            AdSlot adSlot = adSlots.valueAt(i);

            boolean wasVisible = isAdVisible(adSlot);
            adSlot.container.setTranslationY(adSlot.top - webView.getScrollY());
            boolean visible = isAdVisible(adSlot);

            // Requests only on a hidden-to-visible change while resumed; AdSlot.loadAd ignores
            // repeats.
            if (wasVisible != visible && visible && resumed) {
                adSlot.loadAd();
            }
        }
    }

    private void reloadAds() {
        // A story without configuration removes any existing slots and creates none.
        Configuration configuration = story.getConfiguration();
        if (configuration != null) {
            for (int i = 0, n = adSlots.size(); i < n; i++) {
                AdSlot adSlot = adSlots.valueAt(i);
                removeView(adSlot.container);
                adSlot.destroy();
            }
            adSlots.clear();

            int slot = 1;
            for (int adPosition : adPositions) {
                AdSlot adSlot = new AdSlot(
                        new TouchBlockingFrameLayout(getContext()),
                        configuration.mergeWith(new Configuration(Collections.singletonMap("kw", "ad" + slot++)))
                );
                adSlots.put(adPosition, adSlot);

                AdSize size = adSlot.adView.getAdSize();
                // When the banner has no size, the page reserves 320 by 160.
                int width = size != null ? size.getWidth() : 320;
                int height = size != null ? size.getHeight() : 160;
                String js;

                if (adPosition == 2) {
                    js = "injectFirstAd(" + width + "," + height + ")";
                } else {
                    js = "injectNthAd(" + adPosition + "," + width + "," + height + ")";
                }
                webView.evaluateJavascript(js, null);
                // Containers ignore direct touches; touches reach them only through
                // forwardTouchToAds.
                adSlot.container.setTouchEnabled(false);
            }

        } else if (adSlots.size() > 0) {
            for (int i = 0, n = adSlots.size(); i < n; i++) {
                AdSlot adSlot = adSlots.valueAt(i);
                removeView(adSlot.container);
                adSlot.adView.destroy();
            }
            adSlots.clear();
        }
    }

    private void forwardTouchToAds(MotionEvent event) {
        for (int i = 0, n = adSlots.size(); i < n; i++) {
            TouchBlockingFrameLayout container = adSlots.valueAt(i).container;
            boolean oldCanTouch = container.isTouchEnabled();
            container.setTouchEnabled(true);
            // Moves the event into the container's coordinates for dispatch, then moves it back so
            // the next container and super get the original location.
            event.offsetLocation(-container.getX(), -container.getY());
            boolean handled = container.dispatchTouchEvent(event);
            event.offsetLocation(container.getX(), container.getY());
            container.setTouchEnabled(oldCanTouch);
            // Stops at the first container that consumes the event.
            if (handled) {
                break;
            }
        }
    }

    private static boolean isPositionValid(int position) {
        return true;
    }

    public void onHostPause() {
        // Stops new ad requests until onHostResume.
        resumed = false;
        webView.onPause();
        for (int i = 0, n = adSlots.size(); i < n; i++) {
            adSlots.valueAt(i).adView.pause();
        }
    }

    public void onHostResume() {
        resumed = true;
        webView.onResume();
        for (int i = 0, n = adSlots.size(); i < n; i++) {
            AdSlot adSlot = adSlots.valueAt(i);
            adSlot.adView.resume();
            // Ads that became visible while paused are requested now.
            if (isAdVisible(adSlot)) {
                adSlot.loadAd();
            }
        }
    }

    @Override
    public void onScrolledToTop(boolean atTop) {
        if (callbacks != null) {
            callbacks.onFullscreenChanged(atTop);
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // Recomputes ad positions when scrolling stops, so the final offset is applied.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) updateAdPositions();
        scrollObserver.onScrollStateChanged(scrollState);
    }

    @Override
    public void onScrollRangeChanged(ObservableWebView view, int scrollRange) {
        updateAdPositions();
    }

    @Override
    public void onFling(int velocity) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: touch slop 16 pixels, down at y=100, move to y=120 gives a distance of
                // 20, so the ads get one cancel and no further events for this gesture.
                if (!Boolean.FALSE.equals(touchCancelled)
                        && (Math.abs(downX - event.getX()) > touchSlop || Math.abs(downY - event.getY()) > touchSlop)) {
                    touchCancelled = Boolean.FALSE;

                    // Cancel the ad-related press states:
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    forwardTouchToAds(cancelEvent);
                    cancelEvent.recycle();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                // Gestures with no ads, or gestures that start on the toolbar, are never
                // forwarded.
                if (adSlots.size() == 0 || isPointInView(toolbar, downX, downY)) {
                    touchCancelled = Boolean.FALSE;
                } else {
                    for (int i = 0, n = adSlots.size(); i < n; i++) {
                        if (isPointInView(adSlots.valueAt(i).container, downX, downY)) {
                            touchCancelled = null;
                            break;
                        }
                    }
                }

                break;
        }

        if (!Boolean.FALSE.equals(touchCancelled) && adSlots.size() > 0) {
            forwardTouchToAds(event);
        }
        // Every event also goes through normal dispatch, so the web view keeps scrolling while ads
        // receive forwarded touches.
        return super.dispatchTouchEvent(event);
    }

    private static boolean isPointInView(@NonNull View view, float x, float y) {
        // Edges count as inside, and the test uses current positions including translation.
        return x >= view.getX()
                && x <= view.getX() + view.getWidth()
                && y >= view.getY()
                && y <= view.getY() + view.getHeight();
    }

    @Override
    public void onScroll(int delta) {
        updateAdPositions();
        scrollObserver.onScroll(delta);
    }

    @Override
    public float getMaxQuickReturnTranslation() {
        // Uses the laid-out height first, then the measured height, and only measures the toolbar
        // itself (display width at most, unbounded height) when neither is known yet.
        int h = toolbar.getHeight();
        if (h > 0) {
            return h;
        }
        h = toolbar.getMeasuredHeight();
        if (h > 0) {
            return h;
        }
        toolbar.measure(
                MeasureSpec.makeMeasureSpec(DisplayUtils.getDisplaySize(getContext(), true).x, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );
        return toolbar.getMeasuredHeight();
    }

    @Override
    public float getQuickReturnTranslation() {
        return toolbar.getTranslationY();
    }

    public void onHostDestroy() {
        // Destroys the web view and every banner; after this, neither the view nor the slots can
        // be reused.
        webView.destroy();
        for (int i = 0, n = adSlots.size(); i < n; i++) {
            adSlots.valueAt(i).adView.destroy();
        }
    }

    public void setOnBackButtonClickListener(OnClickListener clickListener) {
        backButton.setOnClickListener(clickListener);
    }

    @Override
    public void setQuickReturnTranslation(float translation) {
        toolbar.setTranslationY(translation);
    }

    private void playArticleVideo() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            post(this::playArticleVideo);
            return;
        }

        // Runs only for stories with playable renditions, and tells the callbacks before starting
        // the player activity.
        VideoRenditions renditions = story.getVideoRenditions();
        if (renditions != null && renditions.isPlayable()) {
            CategoryId categoryId = CategoryId.factory.of(story.getPrimaryCategory());

            callbacks.onVideoStateChanged();

            // The story decides which of the two player activities opens; both receive the same
            // category, article id and source.
            if (story.isJwPlayer()) {
                getContext().startActivity(JWVideoPlayerActivity.Companion.createIntent(
                        getContext(),
                        new JWVideoPlayerActivity.ArticleVideo(categoryId, story.getArticleId(), Tracker.VideoSource.ArticlePage.INSTANCE))
                );
            } else {
                getContext().startActivity(VideoPlayerActivity.Companion.createIntent(
                        getContext(),
                        new VideoPlayerActivity.Arguments.ArticleVideo(categoryId, story.getArticleId(), Tracker.VideoSource.ArticlePage.INSTANCE))
                );
            }
        }
    }

    public void setStory(StoryItem story) {
        this.story = story;
        Category section = story.getPrimaryCategory();
        @ColorInt int color = ContextCompat.getColor(getContext(), R.color.pinkishRed);
        shareButton.setColorFilter(color);
        ViewUtils.setBackground(divider, new ColorDrawable(color));
        backButton.setColorFilter(color);
        AppUtilsKt.bindCategory(title, section);

        // Falls back to the application context for rendering when this view has no context.
        Context context = getContext() != null ? getContext() : App.getInstance().getApplicationContext();
        // Loads the rendered article from a string; once the page finishes, onPageFinished may set
        // up the ad slots.
        webView.loadDataWithBaseURL("https://www.articles.example", AppUtilsKt.renderArticleHtml(context, story), "text/html", "UTF-8", null);
        paint.setColor(color);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public interface Callbacks {
        void onFullscreenChanged(boolean fullscreen);

        void onVideoStateChanged();
    }

}
