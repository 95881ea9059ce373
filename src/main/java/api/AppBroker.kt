package api

import aa.await
import app.support.NoValue
import app.support.ReactiveLoader
import app.support.ValueWrapper
import app.support.observeSuspend
import e7.a0_2
import e7.r_2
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
     * Returns null until app params have been cached. The key matches either a category id or a
     * name. The stories menu category is used only when nothing matches and the fallback is
     * requested.
     */
    fun findCategory(key: String?, fallBackToStories: Boolean): Category? {
        val appParams = getCachedAppParams()
                ?: return null
        val category = appParams.categories.find { cat: Category -> key == cat.id || key == cat.name }
        return if (category == null && fallBackToStories) {
            appParams.menuCategories.stories
        } else category
    }

    fun observeAppParams(refresh: Boolean): a0_2<AppParamsDto> {
        return appParamsCache.load(refresh)
    }

    fun observeLiveEpg(refresh: Boolean): a0_2<LiveEPGDto> {
        return liveEpgCache.load(refresh)
    }

    @Synchronized
    fun getCachedAppParams(): AppParamsDto? {
        return appParamsCache.currentValue
    }

    @Suppress("unused")
    fun currentProgramUpdates(): r_2<Any> {
        return observeSuspend<Any> { emit ->
            var delay: Long
            while (true) {
                val it = observeLiveEpg(true).await()
                var hadProgram = false
                while (true) {
                    val now = Date()
                    val currentProgram = it.findBroadcastAt(now)
                    if (currentProgram == null) {
                        // Nothing scheduled: wait before re-fetching unless a program was just shown
                        if (!hadProgram) delay(10 * 1000L)
                        break
                    }
                    run {
                        // For an upcoming broadcast, clear the value and sleep until it starts.
                        // For example, a start of 10:00:00 at 09:59:30 gives 30000 ms.
                        if (!currentProgram.isAiring(now)) {
                            delay = currentProgram.startDate.time - now.time
                            emit(NoValue)
                            "Waiting $delay ms for next program"
                            delay(delay)
                        }
                        hadProgram = true
                        "Got current program $currentProgram"
                        emit(ValueWrapper.wrap(currentProgram))
                        // The clock is read again because `now` is stale after waiting for the
                        // start. For example, an end of 10:30 read at 10:00 gives 1800000 ms.
                        delay = currentProgram.endDate.time - System.currentTimeMillis()
                        "Waiting $delay ms for current program to end"
                        delay(delay)
                        // The value is cleared after the end, before the next broadcast is looked
                        // up.
                        emit(NoValue)
                    }
                }
            }
        }
    }

    init {
        appParamsCache = ReactiveLoader<AppParamsDto> { service.getAppParams() }
        liveEpgCache = ReactiveLoader<LiveEPGDto> { service.getLiveEPG() }
    }
}
