/*
 * Builds a package's today view from the usage table: an hour-by-hour breakdown of the day and an
 * average over the week ending with it. Both loads start from init in viewModelScope and run
 * independently. They publish into mutableUsageData and mutableAverageDuration in whichever order
 * they finish.
 */
package app.detail

import android.text.format.DateUtils
import android.app.Application
import app.info.Logger
import app.info.getToday
import app.usage.AppUsageData
import app.usage2.AppDatabaseProvider
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class TodayDetailViewModel(application: Application, packageName: String) : BaseAppDetailViewModel(application, packageName) {

    /**
     * Runs during construction, so a new instance from the factory starts both queries at once.
     */
    init {
        loadAverageDuration()
        loadUsageViewData()
    }

    protected fun loadUsageViewData() {
        viewModelScope.launch {
            val todayMillis = getToday().timeInMillis
            val todayStart = todayMillis
            // The window is the 24 hours (86,400,000 ms) from the start returned by getToday().
            val dateEnd = todayMillis + DateUtils.DAY_IN_MILLIS

            // Queried once. The 24 hourly jobs below all filter this same list.
            val usages = AppDatabaseProvider.usageDao.getUsagesForPackage(packageName, todayStart, dateEnd)

            // The hourly loop writes indexes 0 to 23 of its durations.
            val usageData = AppUsageData(24)
            // One job per hour of the day, each summing the usages that started in that hour
            val deferredDurations = Array(24) { hour ->
                async(Dispatchers.Default) {
                    // Hour h covers [todayStart + h·3,600,000, todayStart + (h+1)·3,600,000). For
                    // example, hour 2 starts 7,200,000 ms in.
                    val hourStart = DateUtils.HOUR_IN_MILLIS * hour + todayStart
                    val hourEnd = todayStart + DateUtils.HOUR_IN_MILLIS * (hour + 1)
                    // A usage counts wholly toward the hour it starts in, even if it runs past
                    // hourEnd.
                    val hourlyUsages = usages.filter { it.startTime >= hourStart && it.startTime < hourEnd }
                    hourlyUsages.sumOf { it.duration }
                }
            }
            // Awaiting in index order keeps durations[i] tied to hour i.
            deferredDurations.forEachIndexed { index, deferred ->
                usageData.durations[index] = deferred.await()
            }
            usageData.durations.forEachIndexed { index, duration -> Logger.logTagged("daily_detail", "hour: $index -> duration: $duration") }
            // The largest hourly sum. The 0 fallback applies only to an empty array. Example: [0,
            // 300, 120, …] gives 300.
            usageData.maxDuration = usageData.durations.maxOrNull() ?: 0
            // Each usage falls into at most one hour, so none is counted twice.
            usageData.totalDuration = usageData.durations.sum()
            // Published only after all 24 hours are filled, so observers never see a partial day.
            mutableUsageData.value = usageData
        }
    }

    protected fun loadAverageDuration() {
        viewModelScope.launch {
            val dateEnd = getToday().timeInMillis + DateUtils.DAY_IN_MILLIS
            // 604,800,000 ms is 7 days, so the window ends with today and begins six days earlier.
            val dateStart = dateEnd - DateUtils.WEEK_IN_MILLIS

            val count = AppDatabaseProvider.usageDao.getPackageDuration(packageName, dateStart, dateEnd) ?: 0
            // A null count becomes 0. The count is rounded to the nearest whole number, e.g. 10 /
            // 7.0 ≈ 1.43 → 1.
            mutableAverageDuration.value = (count / 7.0).roundToInt()
        }
    }

}
