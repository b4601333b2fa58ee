/*
 * Builds a seven-day usage summary for one package. The init block launches two independent
 * coroutines that may finish in either order. One stores a rounded daily average. The other stores
 * per-day totals, a total and a daily peak, both read from the usage DAO over the same window.
 */
package app.detail

import android.text.format.DateUtils
import android.app.Application
import app.info.getToday
import app.usage.AppUsageData
import app.usage2.AppDatabaseProvider
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WeeklyDetailViewModel(application: Application, packageName: String) : BaseAppDetailViewModel(application, packageName) {

    init {
        loadAverageDuration()
        loadUsageViewData()
    }

    protected fun loadUsageViewData() {
        viewModelScope.launch {
            val today = getToday()
            // The last seven days, today included
            val timeStart = today.timeInMillis - 6 * DateUtils.DAY_IN_MILLIS
            val timeEnd = timeStart + DateUtils.WEEK_IN_MILLIS

            val usages = AppDatabaseProvider.usageDao.getUsagesForPackage(packageName, timeStart, timeEnd)

            // Bucketing runs on Dispatchers.Default, and await resumes in viewModelScope before
            // the result is published.
            val deferred = async(Dispatchers.Default) {
                val usageData = AppUsageData(7)
                for (i in 0 until 7) {
                    val dateStart = timeStart + i * DateUtils.DAY_IN_MILLIS
                    val dateEnd = timeStart + (i + 1) * DateUtils.DAY_IN_MILLIS
                    // A usage counts toward the day its start time falls in, even if it runs past
                    // that day's end.
                    val dayUsages = usages.filter { it.startTime >= dateStart && it.startTime < dateEnd }
                    usageData.durations[i] = dayUsages.sumOf { it.duration }
                }
                usageData.totalDuration = usages.sumOf { it.duration }
                usageData.maxDuration = usageData.durations.maxOrNull() ?: 0
                usageData
            }
            mutableUsageData.value = deferred.await()
        }
    }

    protected fun loadAverageDuration() {
        viewModelScope.launch {
            val dateEnd = getToday().timeInMillis + DateUtils.DAY_IN_MILLIS
            val dateStart = dateEnd - DateUtils.WEEK_IN_MILLIS

            // This uses the same window as the chart. For example, a sum of 10 gives 10 / 7.0 =
            // 1.43, which rounds to 1, and a null sum gives 0.
            val count = AppDatabaseProvider.usageDao.getPackageDuration(packageName, dateStart, dateEnd) ?: 0
            mutableAverageDuration.value = (count / 7.0).roundToInt()
        }
    }

}
