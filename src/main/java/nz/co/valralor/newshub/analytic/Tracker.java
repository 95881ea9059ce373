/*
 * Defines the analytics calls the app makes through App.getTracker(), whose instance App creates
 * and initializes in onCreate. Screens report page views, taps and swipes directly. For video,
 * VideoPlayerActivity asks createVideoTracker for a MediaSession and then drives it from
 * Brightcove player events. VideoSource is Parcelable so that it can travel inside the activity's
 * intent arguments. Its two shown subclasses each restore themselves from a parcel.
 */
package nz.co.valralor.newshub.analytic;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import nz.co.valralor.newshub.model.misc.BroadcastProgram;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.model.story.StoryItem;

/**
 * The app-wide analytics facade behind App.getTracker(). Page views, clicks, Chartbeat and media
 * sessions use the Adobe tracker's names; the remaining calls have no Adobe counterpart.
 */
public interface Tracker {
    /**
     * Called once from App.onCreate, right after the tracker is constructed.
     */
    void initTracker(Application app);

    void trackRegionsView();

    void trackWeatherRegion(String regionName);

    void trackMenuView();

    void trackCategoryView(Category category);

    void trackArticleView(StoryItem storyItem);

    void trackHeroTap(Category category, StoryItem storyItem);

    void setPrivacyOptIn(boolean optedIn);

    void trackPushClick(String creativeId);

    void trackChartbeatView(Context context, String viewId, String viewTitle, String category, String author);

    void trackChartbeatLeave(String viewId);

    void trackChartbeatInteraction();

    MediaSession createLiveTracker(BroadcastProgram program);

    /**
     * VideoPlayerActivity passes the fetched Brightcove video's duration and the source from its
     * intent, keeps the returned session, and calls trackStart on it before playback begins.
     */
    MediaSession createVideoTracker(StoryItem article, long durationMs, VideoSource source);

    void updateLocation(Context context, Location location);

    void trackSwipe();

    void trackScrolledToEnd(Category category);

    void trackWebViewSwipe();

    void trackNativeSwipe();

    void trackStory(StoryItem storyItem);

    void trackNotification(String summary);

    void onCategorySelected();

    /**
     * One media session, driven by the player screens. Positions and durations are in ms.
     */
    interface MediaSession {
        /**
         * Called once per session, before any play, pause or position event.
         */
        void trackStart();

        void setTitle(String title);

        void trackPlay();

        void trackPause();

        /**
         * VideoPlayerActivity sends the playhead position from each PROGRESS event.
         */
        void trackPosition(long positionMs);

        void trackComplete();

        /**
         * Sent when the user backs out of the player; a completed video reports trackComplete
         * instead.
         */
        void trackClose();

        /**
         * VideoPlayerActivity prefixes the player's message with "Brightcove error: ".
         */
        void trackError(String message);

        void trackAdBreakStart(int index, long startMs);

        void trackAdBreakEnd();

        void trackAdImpression(String title, String adId, int index, long durationMs);

        void trackAdComplete();
    }

    /**
     * Where a video was started from.
     */
    abstract class VideoSource implements Parcelable {
        @Override
        public int describeContents() {
            // Neither subclass writes file descriptors into the parcel.
            return 0;
        }

        public static final class ArticlePage extends VideoSource {
            /**
             * ArticlePage writes nothing, so createFromParcel returns this same object; identity
             * checks against INSTANCE still hold after a trip through a Bundle.
             */
            public static final ArticlePage INSTANCE = new ArticlePage();
            public static final Parcelable.Creator<ArticlePage> CREATOR = new Parcelable.Creator<ArticlePage>() {
                @Override
                public ArticlePage createFromParcel(Parcel in) {
                    return INSTANCE;
                }

                @Override
                public ArticlePage[] newArray(int size) {
                    return new ArticlePage[size];
                }
            };

            /**
             * Private, so INSTANCE is the only ArticlePage.
             */
            private ArticlePage() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        }

        public static final class CategoryPage extends VideoSource {
            public static final Parcelable.Creator<CategoryPage> CREATOR = new Parcelable.Creator<CategoryPage>() {
                @Override
                public CategoryPage createFromParcel(Parcel in) {
                    // Reads back the single value writeToParcel writes; CategoryId's class loader
                    // is needed to find its Parcelable creator.
                    return new CategoryPage(in.readParcelable(CategoryId.class.getClassLoader()));
                }

                @Override
                public CategoryPage[] newArray(int size) {
                    return new CategoryPage[size];
                }
            };
            private final CategoryId categoryId;

            public CategoryPage(CategoryId categoryId) {
                this.categoryId = categoryId;
            }

            public CategoryId getCategoryId() {
                return categoryId;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The only value written; any added field must be read back in the same order in
                // createFromParcel.
                dest.writeParcelable(categoryId, flags);
            }
        }
    }
}
