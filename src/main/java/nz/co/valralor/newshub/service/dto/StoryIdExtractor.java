/*
 * Key function mapping a story to its article id, or to null for a null story. invoke casts the
 * untyped Function1 argument and delegates to getStoryId.
 */
package nz.co.valralor.newshub.service.dto;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import nz.co.valralor.newshub.model.story.StoryItem;

final class StoryIdExtractor extends Lambda implements Function1 {

    public static final StoryIdExtractor INSTANCE = new StoryIdExtractor();

    StoryIdExtractor() {
        super(1);
    }

    public final String getStoryId(StoryItem storyItem) {
        return storyItem != null
                ? storyItem.getArticleId()
                : null;
    }

    @Override
    public Object invoke(Object storyItem) {
        return getStoryId((StoryItem) storyItem);
    }
}
