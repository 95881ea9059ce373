/*
 * Shows one news category as a pull-to-refresh list of story cards, ad slots, banners and a
 * footer, serving as one page of a pager. Loading goes through the CategoryHost: loadCategory
 * subscribes to host.requestCategory, the result arrives on the main thread in onCategoryLoaded,
 * and setCategory rebuilds the item list through populateItems and addInterleavedItems.
 * ItemAdapter maps each ListItem view type to a holder and binds it; its item list is also edited
 * directly by insertItem, removeItem and replaceItem. The pager calls setActive, pause and destroy
 * to start a load, cancel the current one and clear the list, while scrolling pauses ads through
 * the host's ViewContract.
 */
package app.ui.breaking;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.support.AppUtilsKt;
import app.util.ObjectUtils;
import app.util.ViewUtils;
import app.widget.ViewPagerAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import ads.AdHolder;
import contracts.ViewContract;
import cards.StoryCardView;
import bounds.ViewBounds;

import com.welveza.android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.misc.BroadcastProgram;
import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.model.misc.VideoRenditions;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.service.dto.AbstractCategory;
import nz.co.valralor.newshub.ui.video.LiveVideoPlayerActivity;
import nz.co.threenews.R;

public class CategoryView implements ViewPagerAdapter.Page {

    /**
     * Row for a live broadcast; the program is kept so the click handler reads whatever was bound
     * last.
     */
    private static class LiveBannerHolder extends RecyclerView.ViewHolder {

        public BroadcastProgram program;

        public final TextView titleView;

        public final View playButton;

        public LiveBannerHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_live_banner, parent,
                    false));

            titleView = itemView.findViewById(R.id.liveBanner_title);
            playButton = itemView.findViewById(R.id.liveBanner_play);

            // A tap opens the live player only when a program is bound and it has a video cloud
            // rendition; otherwise the tap does nothing.
            itemView.setOnClickListener(v -> {
                if (program != null) {
                    VideoRenditions videoRenditions = program.getProgramVideoRenditions();
                    if (videoRenditions != null && videoRenditions.getVideoCloud() != null) {
                        v.getContext().startActivity(LiveVideoPlayerActivity.Companion.createIntent(
                                v.getContext(),
                                new LiveVideoPlayerActivity.LiveStream(videoRenditions.getVideoCloud())));
                    }
                }
            });
        }

        /**
         * A null program clears the title and makes taps do nothing.
         */
        public void bind(BroadcastProgram program) {
            this.program = program;
            titleView.setText(program == null ? null : program.getTitle());
        }

    }

    /**
     * Last row of every populated list, with arrows hinting at neighbouring categories and a link
     * to the legal acknowledgements.
     */
    private static class FooterHolder extends RecyclerView.ViewHolder {

        public final View leftArrow;

        public final View rightArrow;

        public final View legalAcknowledgement;

        public FooterHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category_footer,
                    parent, false));

            leftArrow = itemView.findViewById(R.id.categoryFooter_leftArrow);
            rightArrow = itemView.findViewById(R.id.categoryFooter_rightArrow);
            legalAcknowledgement = itemView.findViewById(R.id.categoryFooter_legal_acknowledgement);

            legalAcknowledgement.setOnClickListener(v -> onLegalClick(parent, v));
        }

        private static void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private void onLegalClick(ViewGroup parent, View v) {
            showLegalDialog(parent.getContext());
        }

        /**
         * Builds the dialog around a WebView that renders the bundled licenses page; the title
         * string is wrapped in a black foreground span so it keeps that colour whatever the dialog
         * style sets.
         */
        public void showLegalDialog(Context context) {
            Context applicationContext = App.getInstance();
            WebView webView = new WebView(context);
            webView.loadUrl("file:///android_asset/licenses.html");
            webView.setBackgroundColor(Color.WHITE);
            webView.getSettings().setUseWideViewPort(true);

            String title = applicationContext.getResources().getString(R.string.settings_legalAcknowledgmen_policy);
            SpannableStringBuilder sb = new SpannableStringBuilder(title);
            final ForegroundColorSpan fcs = new ForegroundColorSpan(applicationContext.getResources().getColor(R.color.black));
            sb.setSpan(fcs, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            new AlertDialog.Builder(context, R.style.DialogStyle)
                    .setView(webView).setTitle(sb)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dismissDialog(dialog, which))
                    .show();
        }

        /**
         * An arrow is hidden when there is no category on that side, so the first category shows
         * only the right arrow and the last only the left.
         */
        public void bindArrows(boolean isFirst, boolean isLast) {
            ViewUtils.setVisible(!isFirst, leftArrow);
            ViewUtils.setVisible(!isLast, rightArrow);
        }

    }

    /**
     * Binds the ListItem rows; each row's view type picks the holder in onCreateViewHolder, and
     * onBindViewHolder casts the item to the type that holder expects.
     */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Backing list that CategoryView edits through itemsOf; every edit must be followed by a
         * matching notify call, or RecyclerView sees a stale count.
         */
        private final ArrayList<ListItem> items = new ArrayList<>();

        /**
         * Used for the hero card only, so hero taps also reach the tracker.
         */
        private void clickAndTrack(View.OnClickListener onClickListener, StoryItem storyItem, View view) {
            onClickListener.onClick(view);
            trackItemClick(storyItem);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                FooterHolder h = (FooterHolder) holder;
                // The host decides which arrows show by comparing this page's category with the
                // first and last ones.
                h.bindArrows(host.isFirstCategory(category), host.isLastCategory(category));
            } else if (holder instanceof StoryCardView) {
                final ListItem.StoryBaseItem item = (ListItem.StoryBaseItem) items.get(position);
                final StoryItem storyItem = item.story;
                StoryCardView h = (StoryCardView) holder;
                // Hero taps report bounds of the whole card because no image view is passed, while
                // other cards report the bounds of their image.
                h.bind(CategoryId.factory.of(category), storyItem);
                if (item instanceof ListItem.HeroStoryItem) {
                    final View.OnClickListener clickListener = createClickListener(storyItem, null);
                    h.itemView.setOnClickListener(v -> clickAndTrack(clickListener, storyItem, v));
                } else {
                    final View.OnClickListener clickListener = createClickListener(storyItem, h.imageView);
                    h.itemView.setOnClickListener(clickListener);
                }
            } else if (holder instanceof LiveBannerHolder) {
                ListItem.LiveBannerItem item = (ListItem.LiveBannerItem) items.get(position);
                ((LiveBannerHolder) holder).bind(item.program);
            } else if (holder instanceof UpdatedContentHolder) {
                ListItem.UpdatedContentItem item = (ListItem.UpdatedContentItem) items.get(position);
                UpdatedContentHolder h = (UpdatedContentHolder) holder;
                h.bind(item.date, item.count);
            } else if (holder instanceof AdHolder) {
                ((AdHolder) holder).bind(((ListItem.AdItem) items.get(position)).configuration);
            } else {
                // Reached only if a holder type is added to onCreateViewHolder without a matching
                // branch here.
                throw new IllegalStateException("Unknown holder type: " + holder.getClass());
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Story types 1 to 3 map to card variants, 1005 to 1007 to the banners and footer, and
            // the ad types from AdItem (5 and 6 for the two slots) fall through to the range
            // check.
            switch (viewType) {
                case ListItem.HeroStoryItem.VIEW_TYPE_HERO:
                    return StoryCardView.create(parent, StoryCardView.Variant.HERO);
                case ListItem.ImageStoryItem.VIEW_TYPE_IMAGE:
                    return StoryCardView.create(parent, StoryCardView.Variant.IMAGE);
                case ListItem.DetailsStoryItem.VIEW_TYPE_DETAILED:
                    return StoryCardView.create(parent, StoryCardView.Variant.DETAILS_SMALL);
                case ListItem.FooterItem.VIEW_TYPE_FOOTER:
                    return new FooterHolder(parent);
                case ListItem.LiveBannerItem.VIEW_TYPE_LIVE_BANNER:
                    return new LiveBannerHolder(parent);
                case ListItem.UpdatedContentItem.VIEW_TYPE_UPDATED_CONTENT:
                    return new UpdatedContentHolder(parent);
                default:
                    // Ad slots use the view types between the story and banner types
                    if (viewType >= 4 && viewType <= 1004) {
                        return new AdHolder(parent, host.getViewContract());
                    } else {
                        throw new IllegalArgumentException("Unknown view type: " + viewType);
                    }
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // isRefreshing returns the active flag, so an ad scrolled into view is resumed only
            // while this page is the active one.
            if (holder instanceof AdHolder && isRefreshing()) {
                ((AdHolder) holder).resume();
            }
        }

    }

    /**
     * Banner that states how many stories were updated and the time of the update.
     */
    private static class UpdatedContentHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public UpdatedContentHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_updated_content_banner, parent, false));

            titleView = itemView.findViewById(R.id.updatecContentBanner_title);
        }

        /**
         * count selects the plural form and is also the first format argument; the formatted time
         * is the second.
         */
        public void bind(Date date, int count) {
            titleView.setText(itemView.getResources().getQuantityString(R.plurals.stories_updated, count, count,
                    AppUtilsKt.formatTime(date)));
        }

    }

    /**
     * Callbacks into the pager that owns this page; requestCategory must emit
     * Pair<AbstractCategory, Boolean> values, since loadCategory casts them to that.
     */
    public interface CategoryHost {

        void onRefreshRequested();

        void onItemClick(CategoryView view, StoryItem storyItem, Rect bounds);

        ViewContract getViewContract();

        RecyclerView.RecycledViewPool getRecycledViewPool();

        boolean isLastCategory(Category category);

        Observable requestCategory(CategoryView categoryView, Category category, boolean showRefresh);

        boolean isFirstCategory(Category category);

        Observable observeProgram(boolean showRefresh);
    }

    /**
     * Last category data applied by setCategory; null before the first load and after destroy.
     */
    protected AbstractCategory abstractCategory;

    public final Category category;

    /**
     * Set by setActive and cleared by pause; isRefreshing and ad resuming read it.
     */
    boolean active;

    /**
     * Posted with a delay by loadCategory and removed again by stopRefreshing, so a fast load
     * never shows the spinner.
     */
    private final Runnable showRefreshTask = new Runnable() {
        @Override
        public void run() {
            swipeRefresh.setRefreshing(true);
        }
    };

    /**
     * The load in progress; loadCategory and pause dispose it so a result that comes back late is
     * not applied.
     */
    private Disposable refreshSubscription;

    /**
     * Carries reaching the end of the list to the debounced tracker call set up in the
     * constructor.
     */
    private final Subject<Boolean> refreshSubject = PublishSubject.create();

    protected final CategoryHost host;

    protected final RecyclerView recyclerView;

    protected final SwipeRefreshLayout swipeRefresh;

    protected final LinearLayoutManager layoutManager;

    protected final ViewGroup view;

    private final ItemAdapter adapter;

    public CategoryView(Context context, CategoryHost host, Category category, boolean forceRefresh) {
        view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_category, null);
        this.host = host;
        this.category = category;

        recyclerView = view.findViewById(R.id.category_recyclerView);
        swipeRefresh = view.findViewById(R.id.category_swipeRefreshLayout);
        adapter = new ItemAdapter();

        // Holders come from a pool shared through the host, so pages can reuse each other's views.
        recyclerView.setRecycledViewPool(host.getRecycledViewPool());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Ads are paused on every state except idle and on each scroll step.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    host.getViewContract().pauseAdsTemporarily();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                host.getViewContract().pauseAdsTemporarily();
            }
        });

        layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                         boolean immediate) {
                // Returning false keeps the list from scrolling on its own when a child asks to be
                // brought on screen.
                return false;
            }
        };

        // Reaching the end of the list is reported at most once per second
        refreshSubject.debounce(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(atEnd -> logCategory(category, atEnd));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean wasAtEnd = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    // At the end when the last row is visible; for 10 rows that is position 9, and
                    // an empty list never counts as at the end.
                    boolean atEnd = adapter.getItemCount() > 0 && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1;
                    // Only the change from not at the end to at the end emits, so scrolling around
                    // at the bottom sends one event.
                    if (wasAtEnd != atEnd && atEnd) {
                        refreshSubject.onNext(true);
                    }
                    wasAtEnd = atEnd;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The first load is posted so it runs after the constructor returns rather than inside it.
        view.post(() -> loadInitial(forceRefresh));
        swipeRefresh.setOnRefreshListener(() -> onRefresh(host));
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.pinkishRed));
    }

    /**
     * Gives CategoryView direct access to the adapter's live list, not a copy.
     */
    private static ArrayList<ListItem> itemsOf(ItemAdapter adapter) {
        return adapter.items;
    }

    /**
     * Equal data is ignored; otherwise the list is rebuilt from scratch and fully redrawn, and
     * null leaves it empty.
     */
    private void setCategory(AbstractCategory abstractCategory) {
        if (!ObjectUtils.objectsEqual(this.abstractCategory, abstractCategory)) {
            AbstractCategory oldCategory = this.abstractCategory;
            this.abstractCategory = abstractCategory;
            itemsOf(adapter).clear();
            if (this.abstractCategory != null) {
                populateItems(itemsOf(adapter), oldCategory, this.abstractCategory);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a listener that ignores clicks coming within 500 ms of the last accepted one;
     * lastClick starts at -1, so the first click goes through once uptime passes 499 ms.
     */
    private View.OnClickListener createClickListener(StoryItem storyItem, View v) {
        return new View.OnClickListener() {
            private long lastClick = -1;

            @Override
            public void onClick(View view) {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (uptimeMillis - lastClick > 500) {
                    // Bounds come from the given view when there is one, else from the clicked
                    // item view.
                    host.onItemClick(CategoryView.this, storyItem, ViewBounds.boundsOf(v != null ? v : view));
                    lastClick = uptimeMillis;
                }
            }
        };
    }

    private void hideRefresh() {
        swipeRefresh.setRefreshing(false);
    }

    private void onCategoryLoaded(Pair<AbstractCategory, Boolean> pair) {
        stopRefreshing();
        setCategory(pair.first);
        // The Boolean in the pair asks for a smooth scroll back to the top after the new data is
        // applied.
        if (pair.second) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * A failed load only hides the spinner; the current items stay as they were.
     */
    private void onLoadError(Throwable t) {
        stopRefreshing();
    }

    private static void logCategory(Category category, Boolean atEnd) {
        App.getInstance().getTracker().trackScrolledToEnd(category);
    }

    private void loadInitial(boolean forceRefresh) {
        loadCategory(forceRefresh);
    }

    /**
     * A pull-to-refresh always skips the cache and also tells the host.
     */
    private void onRefresh(CategoryHost host) {
        loadCategory(true);
        host.onRefreshRequested();
    }

    /**
     * Index must be within the list or ArrayList throws; the single-item notify lets RecyclerView
     * animate the removal.
     */
    public void removeItem(int i) {
        itemsOf(adapter).remove(i);
        adapter.notifyItemRemoved(i);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Replaces the row in place and rebinds only that position.
     */
    public void replaceItem(int index, ListItem item) {
        itemsOf(adapter).set(index, item);
        adapter.notifyItemChanged(index);
    }

    @Override
    public void pause() {
        // The spinner is stopped only when a load subscription exists, and the subscription
        // reference is kept, unlike in destroy.
        active = false;
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
            stopRefreshing();
        }
    }

    @Override
    public void destroy() {
        // Clears every row so the adapter drops its holders.
        setCategory(null);
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
            refreshSubscription = null;
        }
    }

    @Override
    public void setActive(boolean useCache) {
        active = true;
        App.getInstance().getTracker().trackCategoryView(category);
        loadCategory(!useCache);
        // Ad holders already on screen are resumed here, because onViewAttachedToWindow only
        // covers views attached while the page is active.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            RecyclerView.ViewHolder child = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (child instanceof AdHolder) {
                ((AdHolder) child).resume();
            }
        }
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Read-only view over the live list, so it reflects later edits made through insertItem,
     * removeItem and replaceItem.
     */
    public final List<ListItem> getItems() {
        return Collections.unmodifiableList(itemsOf(adapter));
    }

    public void stopRefreshing() {
        // Cancels the delayed spinner if it has not fired yet, then hides it through a post so the
        // hide runs after anything already queued.
        view.removeCallbacks(showRefreshTask);
        view.post(this::hideRefresh);
    }

    /**
     * Index may equal the current size to append; larger indexes throw.
     */
    public void insertItem(int i, ListItem stubItem) {
        itemsOf(adapter).add(i, stubItem);
        adapter.notifyItemInserted(i);
    }

    public boolean isRefreshing() {
        return active;
    }

    public void loadCategory(boolean fullRefresh) {
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
        }
        // The spinner only shows if loading takes longer than 200 ms
        view.postDelayed(showRefreshTask, 200);
        // The result is moved to the main thread before onCategoryLoaded touches the views; the
        // raw Observable forces the casts.
        this.refreshSubscription = host.requestCategory(this, category, fullRefresh)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> onCategoryLoaded((Pair<AbstractCategory, Boolean>) pair), throwable -> onLoadError((Throwable) throwable));
    }

    protected void trackItemClick(StoryItem storyItem) {
        App.getInstance().getTracker().trackHeroTap(category, storyItem);
    }

    /**
     * With 0 stories only the footer is added, with 1 a hero and the footer; with 5 stories and an
     * ad configuration the result is hero, detail, ad 1, image, detail, detail, footer.
     */
    protected void populateItems(List<ListItem> items, AbstractCategory oldAbstractCategory, AbstractCategory abstractCategory) {
        int size = abstractCategory.getStoryItems().size();
        if (size > 0) {
            items.add(new ListItem.HeroStoryItem(abstractCategory.getStoryItems().get(0)));
        }
        if (size > 1) {
            // The hero story is left out of the interleaved part by starting the sublist at 1.
            addInterleavedItems(items, abstractCategory, abstractCategory.getStoryItems().subList(1, abstractCategory.getStoryItems().size()));
        }
        items.add(new ListItem.FooterItem());
    }

    // Lays stories out in a fixed pattern of detail and image cards; when the category
    // has an ad configuration, ad slots follow the first and the seventh detail card.
    final void addInterleavedItems(List<ListItem> items, AbstractCategory abstractCategory, Iterable<StoryItem> iterable) {
        StoryItem item;
        int index;
        Iterator<StoryItem> iter = iterable.iterator();

        if (iter.hasNext()) {
            item = iter.next();
            items.add(new ListItem.DetailsStoryItem(item));
            if (abstractCategory.getConfiguration() != null) {
                // Each slot gets the category configuration merged with its own kw value and its
                // own variant number, which sets the slot's view type.
                items.add(new ListItem.AdItem(Configuration.merge(abstractCategory.getConfiguration(), new Configuration(Collections.singletonMap("kw", "ad1"))), 1));
            }
        }

        if (iter.hasNext()) {
            item = iter.next();
            items.add(new ListItem.ImageStoryItem(item));
        }

        index = 0;

        // Stops early when stories run out, so short categories simply end the pattern wherever
        // the iterator is exhausted.
        while (index < 2 && iter.hasNext()) {
            item = iter.next();
            items.add(new ListItem.DetailsStoryItem(item));
            ++index;
        }

        if (iter.hasNext()) {
            item = iter.next();
            items.add(new ListItem.ImageStoryItem(item));
        }

        index = 0;
        while (index < 3 && iter.hasNext()) {
            item = iter.next();
            items.add(new ListItem.DetailsStoryItem(item));
            ++index;
        }

        if (iter.hasNext()) {
            item = iter.next();
            items.add(new ListItem.DetailsStoryItem(item));
            if (abstractCategory.getConfiguration() != null) {
                items.add(new ListItem.AdItem(Configuration.merge(abstractCategory.getConfiguration(), new Configuration(Collections.singletonMap("kw", "ad2"))), 2));
            }
        }

        // Every story after the second ad slot becomes a plain detail card.
        while (iter.hasNext()) {
            item = iter.next();
            items.add(new ListItem.DetailsStoryItem(item));
        }
    }

}
