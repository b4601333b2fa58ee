/*
 * Exposes a LiveData list of limits paired with their progress, recomputed whenever the app_limit
 * table emits. loadProgress runs in viewModelScope. It queries today's per-app totals, sums them
 * in seconds per package and per category, then builds an AppLimitQuota for today's weekday and
 * reads back remainingTime to get the seconds used. It also writes a subtitle into each limit
 * object. Calling loadProgress directly refreshes the usage without a table change.
 */
package app.screentime.lock

import android.app.Application
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.BaseAndroidViewModel
import app.info.formatSeconds
import app.info.getToday
import app.usage2.AppDatabaseProvider
import app.usage2.AppLimit
import java.util.Calendar
import kotlinx.coroutines.launch
import master.app.screentime.R

/**
 * The limits of app_limit, each with the share of today's limit already used (0 to 1). The
 * share is worked out as LimitManager does: per package for app limits, per category for category
 * limits.
 */
class LimitListViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val limitSource = AppDatabaseProvider.getAppLimitDao().observeAll()
    private val limitRows = MediatorLiveData<List<Pair<AppLimit, Float>>>()

    init {
        // Every emission of the limit table triggers a reload. The mediator observes its source
        // only while it has an active observer itself.
        limitRows.addSource(limitSource) { loadProgress() }
    }

    fun getLimitRows(): LiveData<List<Pair<AppLimit, Float>>> = limitRows

    fun loadProgress() {
        viewModelScope.launch {
            val startOfDayMillis = getToday().timeInMillis
            val usages = AppDatabaseProvider.getUsageDao()
                .getAppTotals(startOfDayMillis, startOfDayMillis + DateUtils.DAY_IN_MILLIS)
            val packageUsage = HashMap<String, Int>()
            val categoryUsage = HashMap<String, Int>()
            usages.forEach { usage ->
                packageUsage[usage.packageName] = usage.duration / 1000
                val category = usage.category
                if (category != null) {
                    // Example: two apps in one category with 60000 ms and 30000 ms give 90 s.
                    categoryUsage[category] = (categoryUsage[category] ?: 0) + usage.duration / 1000
                }
            }
            // Read after the query, so that a later load never loses to an earlier one.
            val limits = limitSource.value ?: return@launch
            val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
            limitRows.value = limits.map { limit ->
                val duration = limit.durationFor(dayOfWeek)
                // Type 0 targets packages and any other type targets categories. Both are
                // comma-separated lists, and a null list throws at the !! operator.
                val targets = if (limit.type == 0) limit.packageName else limit.category
                val quota = AppLimitQuota(limit.limitId, duration, targets!!.split(",").toHashSet())
                quota.updateUsage(if (limit.type == 0) packageUsage else categoryUsage)
                val used = duration - quota.remainingTime
                limit.subtitle = getApplication<Application>()
                    .getString(R.string.limit_used_today, formatSeconds(used), formatSeconds(duration))
                // Example: a limit of 3600 s with 900 s used gives 0.25. Usage above the limit is
                // capped at 1, and a zero limit shows as full.
                limit to if (duration > 0) minOf(1f, used.toFloat() / duration) else 1f
            }
        }
    }
}
