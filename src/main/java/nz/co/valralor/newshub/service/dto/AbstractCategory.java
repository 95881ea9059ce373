/*
 * Base for parcelable story collections. Subclasses supply the story list and the configuration.
 * Shared helpers look up a story by article id, compare two collections' stories keyed by article
 * id, and report the newest published date. Every helper reads getStories, which defaults to
 * getStoryItems. The newest date is computed on first use and cached, so later changes to the list
 * do not update it.
 */
package nz.co.valralor.newshub.service.dto;

import android.os.Parcelable;

import app.support.AppUtilsKt;

import kotlin.jvm.functions.Function0;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.model.story.StoryItem;

import kotlin.sequences.SequencesKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.collections.CollectionsKt;

public abstract class AbstractCategory implements Parcelable {

    /*
        PROPERTIES
     */

    private final Lazy latestDate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new LatestDateCalculator());

    /*
        INITIALIZATION
     */

    public AbstractCategory() {
    }

    /*
        PUBLIC FUNCTIONS
     */

    public final int compareStories(AbstractCategory category) {
        Intrinsics.checkNotNullParameter(category, "new");

        // Passes both story lists to countDistinctDifference with StoryIdExtractor as the key, so
        // stories are matched by article id.
        return AppUtilsKt.countDistinctDifference(
                getStories(),
                category.getStories(),
                StoryIdExtractor.INSTANCE
        );
    }

    public final StoryItem findStory(String storyId) {
        Intrinsics.checkNotNullParameter(storyId, "storyId");

        for (StoryItem storyItem : getStories()) {
            // A null entry maps to a null id and is passed over. The first item whose id equals
            // storyId is returned, and the method returns null when none match.
            if (Intrinsics.areEqual(storyItem != null ? storyItem.getArticleId() : null, storyId)) {
                return storyItem;
            }
        }

        return null;
    }

    public List<StoryItem> getStories() {
        return this.getStoryItems();
    }

    public final Date getLatestDate() {
        // The lazy uses LazyThreadSafetyMode.NONE, so the first call runs LatestDateCalculator and
        // caches the result without locking.
        return (Date) this.latestDate.getValue();
    }

    /*
        ABSTRACT FUNCTIONS
     */

    public abstract Configuration getConfiguration();

    public abstract List<StoryItem> getStoryItems();

    /*
        INNER CLASSES
     */

    // Newest published date among the stories, or the current time if none has one.
    private final class LatestDateCalculator extends Lambda implements Function0 {

        LatestDateCalculator() {
            super(0);
        }

        @Override
        public final Date invoke() {
            Date newestDate = null;

            // HasDateFilter drops null and undated stories, which is what lets the checkNotNull
            // calls below hold.
            Iterator iterator = SequencesKt.filter(
                    CollectionsKt.asSequence(AbstractCategory.this.getStories()),
                    HasDateFilter.INSTANCE
            ).iterator();

            if (iterator.hasNext()) {
                newestDate = ((StoryItem) iterator.next()).getPublishedDate();
                Intrinsics.checkNotNull(newestDate);

                while (iterator.hasNext()) {
                    Date compareDate = ((StoryItem) iterator.next()).getPublishedDate();
                    Intrinsics.checkNotNull(compareDate);

                    // Only a strictly later date replaces the current one. For example, times 5,
                    // 9, 7 yield 9, and an equal time keeps the earlier item's Date.
                    if (newestDate.compareTo(compareDate) < 0) {
                        newestDate = compareDate;
                    }
                }
            }

            return newestDate != null
                    ? newestDate
                    : new Date();
        }
    }
}
