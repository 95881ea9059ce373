/*
 * Loads and caches the app parameters and the live EPG through two reactive loaders built on the
 * inherited service. findCategory looks up a category in whatever app parameters are already
 * cached, without loading any. currentProgramUpdates runs an endless loop that re-fetches the EPG
 * and emits the current program, or NoValue while nothing is airing.
 */
package api

import kotlinx.coroutines.rx3.await
import app.support.NoValue
import app.support.ReactiveLoader
import app.support.ValueWrapper
import app.support.observeSuspend
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.delay
import nz.co.valralor.newshub.model.story.Category
import nz.co.valralor.newshub.service.AppService
import nz.co.valralor.newshub.service.dto.AppParamsDto
import nz.co.valralor.newshub.service.dto.LiveEPGDto
import okhttp3.OkHttpClient
import java.util.Date

class AppBroker internal constructor(endpoint: String, okHttpClient: OkHttpClient) : ServiceClient<AppService>(endpoint, AppService::class.java, okHttpClient) {
    private val appParamsCache: ReactiveLoader<AppParamsDto>
    private val liveEpgCache: ReactiveLoader<LiveEPGDto>
    /**
     * Matches key against either the category id or its name, so "sport" finds a category whose
     * name is "sport". Returns null when no app parameters are cached yet. The default category is
     * used only when nothing matches and fallBackToStories is true.
     */
    fun findCategory(key: String?, fallBackToStories: Boolean): Category? {
        val appParams = getCachedAppParams()
                ?: return null
        val category = appParams.categories.find { cat: Category -> key == cat.id || key == cat.name }
        return if (category == null && fallBackToStories) {
            appParams.menuCategories.defaultCategory
        } else category
    }

    fun observeAppParams(refresh: Boolean): Single<AppParamsDto> {
        return appParamsCache.load(refresh)
    }

    fun observeLiveEpg(refresh: Boolean): Single<LiveEPGDto> {
        return liveEpgCache.load(refresh)
    }

    @Synchronized
    fun getCachedAppParams(): AppParamsDto? {
        return appParamsCache.currentValue
    }

    @Suppress("unused")
    fun currentProgramUpdates(): Observable<Any> {
        return observeSuspend<Any> { emit ->
            var delay: Long
            // Each outer pass forces a fresh EPG fetch, so the schedule is refreshed after the
            // programs from the last fetch run out.
            while (true) {
                val epg = observeLiveEpg(true).await()
                var hadProgram = false
                while (true) {
                    val now = Date()
                    val currentProgram = epg.getCurrentProgram(now)
                    if (currentProgram == null) {
                        // Nothing scheduled: wait before re-fetching unless a program was just shown
                        if (!hadProgram) delay(10 * 1000L)
                        // Leaving the inner loop re-fetches the EPG.
                        break
                    }
                    run {
                        // For a program that has not started yet, NoValue is emitted first and the
                        // loop sleeps until it starts. With a start at 10:00:00 and now at
                        // 09:58:00, that is a wait of 120000 ms.
                        if (!currentProgram.isAiring(now)) {
                            delay = currentProgram.startDate.time - now.time
                            emit(NoValue.INSTANCE)
                            "Waiting $delay ms for next program"
                            delay(delay)
                        }
                        hadProgram = true
                        "Got current program $currentProgram"
                        emit(ValueWrapper.wrap(currentProgram))
                        // The end time is measured against a fresh clock reading, because the wait
                        // for the start may already have used up time since now was taken.
                        delay = currentProgram.endDate.time - System.currentTimeMillis()
                        "Waiting $delay ms for current program to end"
                        delay(delay)
                        emit(NoValue.INSTANCE)
                    }
                }
            }
        }
    }

    init {
        // Both loaders fetch through the service provided by ServiceClient.
        appParamsCache = ReactiveLoader<AppParamsDto> { service.getAppParams() }
        liveEpgCache = ReactiveLoader<LiveEPGDto> { service.getLiveEPG() }
    }
}
