/*
 * Extends a category list with a breaking-news banner laid over its scroll container and a
 * live-program item kept in the list. populateItems builds the list from each new dashboard and
 * then shows or hides the banner. A scroll listener slides the banner out on downward scrolls and
 * back on upward ones, and drops the updated-content item once it has scrolled past. loadCategory
 * subscribes to the host's program stream, whose values reach onProgramChanged, and destroy
 * disposes that subscription.
 */
package app.ui.breaking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ConnectivityObservers;
import app.support.Some;
import app.support.ValueHolder;

import com.welveza.android.widget.TextView;

import app.util.DisplayUtils;
import app.util.ObjectUtils;
import app.util.StringUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.misc.BroadcastProgram;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.StoryItem;
import nz.co.valralor.newshub.service.dto.AbstractCategory;
import nz.co.valralor.newshub.service.dto.DashboardDto;
import nz.co.threenews.R;

public class BreakingNewsBanner extends CategoryView {

    /**
     * True while a banner animation runs; the scroll listener starts no animation while it is set,
     * and each animation's end clears it.
     */
    private boolean hiding = false;

    private final View bannerView;
    private final TextView titleView;

    private Disposable subscription;

    /**
     * Last program seen; onProgramChanged compares against it to skip repeats, and populateItems
     * uses it to add the live item on each rebuild.
     */
    private BroadcastProgram program;

    public BreakingNewsBanner(Context context, CategoryHost categoryHost, Category category, boolean forceRefresh) {

        super(context, categoryHost, category, forceRefresh);

        ViewGroup rootView = view.findViewById(R.id.category_scrollContainer);

        final LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with attachToRoot false so it gets the container's layout params, then appended
        // by hand as the container's last child.
        this.bannerView = inflater.inflate(R.layout.view_breaking_news_banner, rootView, false);
        rootView.addView(bannerView);
        this.titleView = bannerView.findViewById(R.id.breakingNewsBanner_title);

        bannerView.findViewById(R.id.breakingNewsBanner_close).setOnClickListener(this::onCloseClicked);

        // The hidden offset is minus half the display height, e.g. a y of 1920 gives -960.
        final float hiddenTranslationY = -DisplayUtils.getDisplaySize(context, false).y / 2f;

        bannerView.setTranslationY(hiddenTranslationY);
        bannerView.setVisibility(View.GONE);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // First visible adapter position at the previous non-zero scroll event.
            private int lastFirstVisible = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                DashboardDto dashboard = getDashboardDto();

                // No animation starts when there is no dashboard or breaking story, or while
                // another banner animation is running.
                if (dashboard != null && dashboard.getBreakingNews() != null && !hiding) {

                    // A positive dy scrolls toward later items and slides the banner to the hidden
                    // offset; a negative dy slides it back to zero.
                    if (dy > 0) {

                        // if hiding
                        hiding = true;

                        bannerView.animate()
                                .translationY(hiddenTranslationY)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        hiding = false;
                                    }
                                })
                                .start();

                    } else if (dy < 0) {

                        // if showing
                        hiding = true;

                        bannerView.animate()
                                .translationY(0f)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        hiding = false;
                                    }
                                })
                                .start();
                    }
                }

                // RecyclerView also reports zero-distance scrolls, for example after a layout;
                // these leave lastFirstVisible unchanged.
                if (dy == 0) return;

                int firstVisible = layoutManager.findFirstVisibleItemPosition();

                List<ListItem> items = getItems();

                // Only the first UpdatedContentItem is checked. It is removed once it was the
                // first visible item at the last event and the first visible position has moved
                // past it, e.g. item at 0, last 0, now 2.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof ListItem.UpdatedContentItem) {
                        if (lastFirstVisible == i && firstVisible > i) {
                            removeItem(i);
                        }
                        break;
                    }
                }

                lastFirstVisible = firstVisible;
            }
        });
    }

    private void hideBanner() {
        // Acts only after showBanner has tagged a story, so closing with nothing shown does
        // nothing.
        if (bannerView != null && bannerView.getTag() instanceof StoryItem) {

            hiding = true;

            // Slides up by its own height and turns GONE at the end. The article is marked
            // dismissed right away, not when the animation ends, so showBanner skips it from then
            // on.
            bannerView.animate()
                    .translationY(-bannerView.getHeight())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            bannerView.setVisibility(View.GONE);
                            hiding = false;
                        }
                    })
                    .start();

            App.getInstance().getPreferences().dismissArticle(((StoryItem) bannerView.getTag()).getArticleId());
        }
    }

    private DashboardDto getDashboardDto() {
        return (DashboardDto) abstractCategory;
    }

    private void onCloseClicked(View view) {
        hideBanner();
    }

    private void showBanner(final @Nullable StoryItem breaking) {

        // Three cases: a story not matching the dismissed id is shown, a dismissed story leaves
        // the banner as it is, and a null story hides any story already shown.
        if (breaking != null && !StringUtils.equalsNullable(
                App
                        .getInstance()
                        .getPreferences()
                        .getDismissedArticleId(),
                breaking.getArticleId()
        )) {

            bannerView.setVisibility(View.VISIBLE);
            // The animator keeps the last listener set, so without clearing it an earlier hide
            // listener would run again when this show ends and set the banner GONE.
            bannerView.animate().translationY(0f).setListener(null).start();
            titleView.setText(breaking.getTitle());
            bannerView.setTag(breaking);
            bannerView.setClickable(true);
        } else if (breaking == null) {
            hideBanner();
        }
    }

    public void onProgramChanged(@NonNull ValueHolder<BroadcastProgram> program) {

        // Runs only when the value differs from the stored program per ObjectUtils.objectsEqual.
        if (!ObjectUtils.objectsEqual(this.program, program.getValue())) {

            this.program = program.getValue();

            final List<ListItem> items = getItems();

            // A Some holder replaces the existing live item or inserts one at index 0; any other
            // holder removes the first live item.
            if (program instanceof Some) {
                int indexOf = -1;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof ListItem.LiveBannerItem) {
                        indexOf = i;
                        break;
                    }
                }

                ListItem.LiveBannerItem updated = new ListItem.LiveBannerItem(program.getValue());

                if (indexOf >= 0) {
                    replaceItem(indexOf, updated);
                } else {
                    insertItem(0, updated);
                    // When the top of the list was showing, scrolling to 0 keeps the new first
                    // item in view instead of leaving it above the visible area.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        layoutManager.scrollToPosition(0);
                    }
                }
            } else {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof ListItem.LiveBannerItem) {
                        removeItem(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Nulling the field lets a later loadCategory subscribe again.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public void loadCategory(boolean quietLoad) {

        super.loadCategory(quietLoad);

        // A quiet load always replaces the subscription with one from observeProgram(true);
        // otherwise a new one is made only when none is live. Errors go to the consumer from
        // ConnectivityObservers.getIgnoreErrorConsumer.
        if (subscription != null && quietLoad) {
            subscription.dispose();
        }

        if (subscription == null || subscription.isDisposed()) {
            subscription = host
                    .observeProgram(quietLoad)
                    .subscribe(
                            value -> onProgramChanged((ValueHolder<BroadcastProgram>) value),
                            ConnectivityObservers.getIgnoreErrorConsumer()
                    );
        }
    }

    @Override
    protected void populateItems(@NonNull List<ListItem> items, @Nullable AbstractCategory oldData, @NonNull AbstractCategory newData) {

        // Data other than a dashboard leaves the items untouched and the banner unchanged.
        if (!(newData instanceof DashboardDto))
            return;

        final DashboardDto dash = (DashboardDto) newData;

        if (oldData != null) {
            // An update marker is added first when compareStories is positive and the old data's
            // latest date is under a day old, e.g. 3 hours old with an index of 4.
            int newContentIndex = oldData.compareStories(newData);
            if (newContentIndex > 0 && (System.currentTimeMillis() - oldData.getLatestDate().getTime() < TimeUnit.DAYS.toMillis(1))) {
                items.add(new ListItem.UpdatedContentItem(oldData.getLatestDate(), newContentIndex));
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    layoutManager.scrollToPosition(0);
                }
            }
        }

        // Resulting order is update marker, live item, hero story, interleaved stories, footer;
        // the first two are optional.
        if (program != null) {
            items.add(new ListItem.LiveBannerItem(program));
        }

        items.add(new ListItem.HeroStoryItem(dash.getHeroArticle()));
        addInterleavedItems(items, newData, newData.getStoryItems());
        items.add(new ListItem.FooterItem());

        // show breaking news banner

        showBanner(dash.getBreakingNews());
    }
}
