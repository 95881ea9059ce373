/*
 * Predicate for a sequence filter that is true only for a non-null story with a published date.
 * invoke casts the untyped Function1 argument and delegates to hasDate.
 */
package nz.co.valralor.newshub.service.dto;

import java.util.Date;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import nz.co.valralor.newshub.model.story.StoryItem;

final class HasDateFilter
        extends Lambda
        implements Function1 {

    public static final HasDateFilter INSTANCE = new HasDateFilter();

    HasDateFilter() {
        super(1);
    }

    public final Boolean hasDate(StoryItem storyItem) {
        Date date = storyItem != null ? storyItem.getPublishedDate() : null;

        return date != null;
    }

    @Override
    public Object invoke(Object storyItem) {
        return hasDate((StoryItem) storyItem);
    }
}
