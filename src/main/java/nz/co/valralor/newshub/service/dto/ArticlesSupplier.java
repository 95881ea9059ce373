/*
 * Supplies DashboardDto's combined story list. DashboardDto passes itself in, and its Kotlin lazy
 * holder calls invoke on the first getStories call.
 */
package nz.co.valralor.newshub.service.dto;

import kotlin.jvm.functions.Function0;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

// Yields the hero article, if any, followed by the dashboard's articles.
final class ArticlesSupplier extends Lambda implements Function0 {
    final DashboardDto dashboard;

    @Override
    public final List invoke() {
        return CollectionsKt.plus((Collection) CollectionsKt.listOfNotNull(dashboard.getHeroArticle()), (Iterable) dashboard.getStoryItems());
    }

    ArticlesSupplier(DashboardDto dashboard) {
        // The 0 passed to Lambda is the arity: invoke takes no arguments.
        super(0);
        this.dashboard = dashboard;
    }
}
