/*
 * Resolves story URLs and category contents through a per-category cache of BehaviorSubjects. Each
 * subject replays its latest category to new subscribers. loadCategory replaces a subject and
 * starts a request when there is no entry, the entry has failed, or a refresh is asked for.
 * loadStoryForUrl works through the matched category first and the dashboard second, trying the
 * cache before a forced reload for each. Every public lookup overwrites selectedCategoryId with
 * the id it was given.
 */
package api

import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitFirstOrNull
import android.util.Pair
import app.support.GlobalStore
import app.support.maybeSuspend
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import nz.co.valralor.newshub.model.story.Category
import nz.co.valralor.newshub.model.story.CategoryId
import nz.co.valralor.newshub.model.story.StoryItem
import nz.co.valralor.newshub.service.StoryService
import nz.co.valralor.newshub.service.dto.AbstractCategory
import nz.co.valralor.newshub.service.dto.DashboardDto
import okhttp3.OkHttpClient
import java.io.IOException
import java.util.regex.Pattern

class StoryBroker internal constructor(endpoint: String, okHttpClient: OkHttpClient, private val appBroker: AppBroker) : ServiceClient<StoryService>(endpoint, StoryService::class.java, okHttpClient) {
    /**
     * Read and written only inside synchronized(storyCache), by loadCategory and
     * getCachedCategory.
     */
    private val storyCache = HashMap<CategoryId, BehaviorSubject<AbstractCategory>>()
    var lastRefreshTime: Long? = null
    //This may be null
    var selectedCategoryId: CategoryId? = null

    private fun findStoryItem(category: AbstractCategory, path: String): StoryItem? {
        // The dashboard hero article is checked before the list, and a story matches when its
        // non-blank webLink appears anywhere in the path.
        val hero = (category as? DashboardDto)?.heroArticle?.takeIf { !it.webLink.isBlank() && path.contains(it.webLink) }
        return hero ?: category.storyItems.find { s -> s != null && !s.webLink.isNullOrBlank() && path.contains(s.webLink) }
    }

    fun loadStoryForUrl(url: String) : Maybe<Pair<String, Category>> {
        return maybeSuspend {
            // matches() needs the whole URL to fit the pattern. The reluctant group stops at the
            // first slash after /home/, so a path ending /home/politics/story.html gives key
            // "politics".
            val result = STORY_URL_PATTERN.matcher(url)
            if (!result.matches()) return@maybeSuspend null
            val key = result.group(1) ?: ""

            val category = CategoryId.Other(key)
            selectedCategoryId = category

            val appParams = appBroker.observeAppParams(false).await()
            // The URL's category is searched only when the app parameters list that id; otherwise
            // the search goes straight to the dashboard.
            val oCat = appParams.categories.find { category.id == it.id }

            if (oCat != null) {
                val cached = getCachedCategory(category)
                if (cached != null) {
                    val storyItem = this.findStoryItem(cached, url)
                    if (storyItem != null) {
                        return@maybeSuspend Pair.create(storyItem.articleId, oCat)
                    }
                }

                // Passing refresh true replaces the cached subject and triggers a new request.
                // awaitFirstOrNull waits only for its first category.
                val pair = loadCategory(category, true).awaitFirstOrNull()
                if (pair != null) {
                    pair.first?.let {
                        val storyItem = findStoryItem(it, url)
                        if (storyItem != null) {
                            return@maybeSuspend Pair.create(storyItem.articleId, oCat)
                        }
                    }
                }
            }

            // This is the fallback when the URL's category is unknown or holds no matching story,
            // and a hit here is reported as Category.dashboard.
            val dashboardId = CategoryId.Dashboard.INSTANCE
            val cached = getCachedCategory(dashboardId)
            if (cached != null) {
                val storyItem = findStoryItem(cached, url)
                if (storyItem != null) {
                    return@maybeSuspend Pair.create(storyItem.articleId, Category.dashboard)
                }
            }

            val pair = loadCategory(dashboardId, true).awaitFirstOrNull()
            if (pair != null) {
                pair.first?.let {
                    val storyItem = findStoryItem(it, url)
                    if (storyItem != null) {
                        return@maybeSuspend Pair.create(storyItem.articleId, Category.dashboard)
                    }
                }
            }
            // Neither the category nor the dashboard had a story whose link fits the URL.
            null
        }
    }

    /**
     * The Boolean in each emitted pair is true only when this call started a network request.
     * Concurrent callers that find the new subject share the same request.
     */
    fun loadCategory(categoryId: CategoryId, refresh: Boolean): Observable<Pair<AbstractCategory, Boolean>> {
        this.selectedCategoryId = categoryId
        var doLoad = false
        val cacheSubject = synchronized(storyCache, {
            val cacheSubject = storyCache[categoryId]
            // A subject that ended in error is replaced, so its error is not replayed to later
            // callers.
            if (cacheSubject == null || cacheSubject.hasThrowable() || refresh) {
                doLoad = true
                val subject = BehaviorSubject.create<AbstractCategory>()
                storyCache[categoryId] = subject

                subject
            } else {
                cacheSubject
            }
        })
        if (doLoad) {
            // Every beginLoading is paired with endLoading through doFinally, which runs on both
            // success and error.
            GlobalStore.getGlobalInstance().beginLoading()
            val cat = when (categoryId) {
                is CategoryId.Other -> service.getStories(categoryId.id)
                is CategoryId.Dashboard ->  service.getDashboard()
                else -> error("Unknown category id $categoryId")
            }
            cat.doFinally { GlobalStore.getGlobalInstance().endLoading() }.subscribe({ s: AbstractCategory -> cacheSubject.onNext(s) }) { throwable: Throwable ->
                cacheSubject.onError(throwable)
                // IOExceptions are passed on to subscribers but are not recorded; any other error
                // is also sent to Crashlytics.
                if (throwable !is IOException) {
                    FirebaseCrashlytics.getInstance().recordException(throwable)
                }
            }
        }
        // A cached subject replays its last category immediately, so that emission is paired with
        // false.
        return cacheSubject
                .map { category: AbstractCategory -> Pair.create(category, doLoad) }
    }

    fun markRefreshed() {
        lastRefreshTime = System.currentTimeMillis()
    }

    /**
     * Returns null when there is no subject yet or its request has not produced a category.
     */
    fun getCachedCategory(categoryId: CategoryId): AbstractCategory? {
        this.selectedCategoryId = categoryId
        val sub = synchronized(storyCache) { storyCache[categoryId] }
        return sub?.value
    }

    companion object {
        private val STORY_URL_PATTERN = Pattern.compile("https://.*\\.portal\\.example/home/(.+?)/.*$")
    }
}
