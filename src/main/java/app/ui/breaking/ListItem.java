/*
 * Rows that can appear in a CategoryView list, each reporting the view type that CategoryView's
 * adapter uses to pick and bind a holder. Story rows share StoryBaseItem for their story, and the
 * other rows carry the data their holder needs: an ad configuration, a broadcast program, or an
 * update time and count.
 */
package app.ui.breaking;

import java.util.Date;

import nz.co.valralor.newshub.model.misc.BroadcastProgram;
import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.model.story.StoryItem;

public abstract class ListItem {

    /**
     * Must match a case in CategoryView's onCreateViewHolder or fall in its ad range of 4 to 1004.
     */
    public abstract int getViewType();

    /**
     * Package-private, so only classes in this package can add row types.
     */
    ListItem() {}

    public static abstract class StoryBaseItem extends ListItem {

        /**
         * Read by the adapter after casting any story row, whatever its card variant.
         */
        public final StoryItem story;

        StoryBaseItem(StoryItem storyItem) {
            this.story = storyItem;
        }

    }

    public static final class HeroStoryItem extends StoryBaseItem {

        public static final int VIEW_TYPE_HERO = 1;

        public HeroStoryItem(StoryItem storyItem) {
            super(storyItem);
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_HERO;
        }

    }

    public static final class ImageStoryItem extends ListItem.StoryBaseItem {

        public static final int VIEW_TYPE_IMAGE = 2;

        public ImageStoryItem(StoryItem storyItem) {
            super(storyItem);
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_IMAGE;
        }

    }

    public static final class DetailsStoryItem extends ListItem.StoryBaseItem {

        public static final int VIEW_TYPE_DETAILED = 3;

        public DetailsStoryItem(StoryItem storyItem) {
            super(storyItem);
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_DETAILED;
        }

    }

    public static final class FooterItem extends ListItem {

        /**
         * Kept above the ad range of 4 to 1004 so it never collides with an ad slot's type.
         */
        public static final int VIEW_TYPE_FOOTER = 1007;

        public FooterItem() {
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_FOOTER;
        }

    }

    public static final class AdItem extends ListItem {

        /**
         * Passed unchanged to AdHolder.bind.
         */
        public final Configuration configuration;
        private final int variant;

        public AdItem(Configuration configuration, int variant) {
            this.configuration = configuration;
            this.variant = variant;
        }

        // Each ad slot gets its own view type, starting at 4
        @Override
        public int getViewType() {
            // Slot 1 gives type 5 and slot 2 gives type 6, so the two slots never share holders.
            return this.variant + 4;
        }

    }

    public static final class LiveBannerItem extends ListItem {

        public static final int VIEW_TYPE_LIVE_BANNER = 1006;

        /**
         * May be null, in which case the banner shows no title and taps do nothing.
         */
        public final BroadcastProgram program;

        public LiveBannerItem(BroadcastProgram program) {
            this.program = program;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_LIVE_BANNER;
        }

    }

    public static final class UpdatedContentItem extends ListItem {

        public static final int VIEW_TYPE_UPDATED_CONTENT = 1005;

        public final Date date;

        /**
         * Drives both the plural form and the number shown in the banner.
         */
        public final int count;

        public UpdatedContentItem(Date date, int count) {
            this.date = date;
            this.count = count;
        }

        @Override
        public int getViewType() {
            return VIEW_TYPE_UPDATED_CONTENT;
        }

    }

}
