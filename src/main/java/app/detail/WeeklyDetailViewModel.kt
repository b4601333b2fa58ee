package app.detail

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
            val timeStart = today.timeInMillis - 6 * 86_400_000L
            val timeEnd = timeStart + 604_800_000L

            val usages = AppDatabaseProvider.usageDao.getUsagesForPackage(packageName, timeStart, timeEnd)

            val deferred = async(Dispatchers.Default) {
                val usageData = AppUsageData(7)
                for (i in 0 until 7) {
                    val dateStart = timeStart + i * 86_400_000L
                    val dateEnd = timeStart + (i + 1) * 86_400_000L
                    // A usage counts only toward the day it starts in.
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
            val mDateEnd = getToday().timeInMillis + 86_400_000L
            // This gives the same seven-day range as loadUsageViewData: the end of today minus
            // 604,800,000 ms.
            val dateStart = mDateEnd - 604_800_000L

            val count = AppDatabaseProvider.usageDao.countForPackage(packageName, dateStart, mDateEnd) ?: 0
            // A null count becomes 0, and the result is rounded, e.g. 11 / 7.0 ≈ 1.57 → 2.
            mutableTimeLimit.value = (count / 7.0).roundToInt()
        }
    }

}
