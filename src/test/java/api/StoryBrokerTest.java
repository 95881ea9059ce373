/*
 * Robolectric tests of the story broker. They check that category loads are cached per category
 * id, that a refresh bypasses the cache, and that an article URL resolves to its story id and
 * category. Each load emits a pair of the category data and a flag. The flag is true for a fresh
 * load and false for a cached one.
 */
package api;

import android.util.Pair;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.model.story.CategoryId;
import nz.co.valralor.newshub.service.dto.AbstractCategory;
import nz.co.valralor.newshub.service.dto.DashboardDto;
import nz.co.valralor.newshub.ui.ScreenSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StoryBrokerTest extends ScreenSupport {
    @Test
    public void cachesStoriesPerCategory() {
        StoryBroker broker = App.getInstance().getStoryRepository();
        CategoryId sport = new CategoryId.Other("sport");

        Pair<AbstractCategory, Boolean> loaded = await(broker.loadCategory(sport, false).firstOrError());
        assertTrue(loaded.second);
        assertEquals(3, loaded.first.getStoryItems().size());
        assertEquals("sport-1", loaded.first.getStoryItems().get(0).getArticleId());
        // Loading a category also records it as the selected one.
        assertSame(sport, broker.getSelectedCategoryId());

        // Another id loads its own entry; the first one is still served from the cache.
        Pair<AbstractCategory, Boolean> dashboard = await(broker.loadCategory(CategoryId.Dashboard.INSTANCE, false).firstOrError());
        // The dashboard id yields a DashboardDto with a hero article, not a plain category.
        assertTrue(dashboard.first instanceof DashboardDto);
        assertEquals("news-1", ((DashboardDto) dashboard.first).getHeroArticle().getArticleId());
        // A new Other with the same id still hits the cache, so ids match by value, not by
        // identity.
        Pair<AbstractCategory, Boolean> cached = await(broker.loadCategory(new CategoryId.Other("sport"), false).firstOrError());
        assertFalse(cached.second);
        assertSame(loaded.first, cached.first);

        // Refreshing fetches a new object and stores it as the cached entry for that id.
        Pair<AbstractCategory, Boolean> refreshed = await(broker.loadCategory(sport, true).firstOrError());
        assertTrue(refreshed.second);
        assertNotSame(loaded.first, refreshed.first);
        assertSame(refreshed.first, broker.getCachedCategory(sport));

        // The refresh time stays null until markRefreshed is called; loading alone does not set
        // it.
        assertNull(broker.getLastRefreshTime());
        broker.markRefreshed();
        assertNotNull(broker.getLastRefreshTime());
    }

    @Test
    public void resolvesAnArticleUrlToItsStoryAndCategory() {
        StoryBroker broker = App.getInstance().getStoryRepository();
        // The match still succeeds with a query string appended, giving story id world-1 in the
        // World category.
        Pair<String, Category> found = await(broker.loadStoryForUrl(
                "https://www.portal.example/home/world/2024/05/leaders-meet-for-climate-summit.html?ref=push").toSingle());
        assertEquals("world-1", found.first);
        assertEquals("World", found.second.getName());

        // No story with a web link inside the URL: empty.
        assertTrue(await(broker.loadStoryForUrl(
                "https://www.portal.example/home/world/2024/05/no-such-story.html").isEmpty()));
    }
}
