/*
 * Builds the same summary for a fixed week whose start comes from dateNumberToMillis(weekOffset).
 * Both coroutines launched from init read usages in [weekStart, weekStart + 7 days). While that
 * week is not over, both divide by the days so far, but they count those days differently. The
 * stored average uses the calendar weekday, and the chart data uses the time elapsed since
 * weekStart.
 */
package app.detail

import android.text.format.DateUtils
import android.app.Application
import app.usage.AppUsageData
import app.usage2.AppDatabaseProvider
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import screentime.model.dateNumberToMillis

class WeeklyPlusDetailViewModel(application: Application, packageName: String, private val weekOffset: Int) : BaseAppDetailViewModel(application, packageName) {

    init {
        loadAverageDuration()
        loadUsageViewData()
    }

    protected fun loadAverageDuration() {
        viewModelScope.launch {
            val weekStart = dateNumberToMillis(weekOffset)
            val weekEnd = weekStart + DateUtils.WEEK_IN_MILLIS

            // While the week is still running, average only over the days so far
            val dayCountInWeek = if (System.currentTimeMillis() > weekEnd) {
                7
            } else {
                val calendar = GregorianCalendar.getInstance()
                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so on a Tuesday the
                // divisor is 3, and it is never zero.
                calendar.get(Calendar.DAY_OF_WEEK)
            }

            val count = AppDatabaseProvider.usageDao.getPackageDuration(packageName, weekStart, weekEnd) ?: 0
            // Integer division truncates, so a sum of 100 over 3 days gives 33.
            mutableAverageDuration.value = count / dayCountInWeek
        }
    }

    protected fun loadUsageViewData() {
        viewModelScope.launch {
            val weekStart = dateNumberToMillis(weekOffset)
            val weekEnd = weekStart + DateUtils.WEEK_IN_MILLIS

            val usages = AppDatabaseProvider.usageDao.getUsagesForPackage(packageName, weekStart, weekEnd)

            val deferred = async(Dispatchers.Default) {
                val usageData = AppUsageData(7)
                for (i in 0 until 7) {
                    val dateStart = weekStart + i * DateUtils.DAY_IN_MILLIS
                    val dateEnd = weekStart + (i + 1) * DateUtils.DAY_IN_MILLIS
                    // Each usage is assigned to the day slot that contains its start time.
                    val dayUsages = usages.filter { it.startTime >= dateStart && it.startTime < dateEnd }
                    usageData.durations[i] = dayUsages.sumOf { it.duration }
                }
                usageData.totalDuration = usages.sumOf { it.duration }
                usageData.maxDuration = usageData.durations.maxOrNull() ?: 0
                // Here the divisor comes from elapsed time. At 2.5 days after weekStart it is 2 +
                // 1 = 3, and once more than a full week has passed it is 7.
                val elapsed = System.currentTimeMillis() - weekStart
                usageData.averageDuration = if (elapsed > DateUtils.WEEK_IN_MILLIS) {
                    usageData.totalDuration / 7
                } else {
                    val dayCountInWeek = (elapsed / DateUtils.DAY_IN_MILLIS).toInt() + 1
                    usageData.totalDuration / dayCountInWeek
                }
                usageData
            }
            // This assignment happens back in viewModelScope after the Default-dispatcher work
            // completes.
            mutableUsageData.value = deferred.await()
        }
    }

}
