/*
 * Loads usage figures for one package on the day given by dayIndex. It produces a weekly average
 * per day and a 24-hour breakdown. Both loads start from init in viewModelScope. Each reads the
 * usage DAO over a millisecond range built from dateNumberToMillis. Results are published to
 * mutableAverageDuration and mutableUsageData, which this class sets but does not declare.
 */
package app.detail

import android.text.format.DateUtils
import android.app.Application
import android.util.Log
import app.info.Logger
import app.usage2.AppDatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.GregorianCalendar
import screentime.model.dateNumberToMillis
import app.usage.AppUsageData

class DailyDetailViewModel(
    application: Application,
    packageName: String,
    val dayIndex: Int) : BaseAppDetailViewModel(application, packageName) {

    init {
        loadAverageDuration()
        loadUsageViewData()
    }

    // Sunday 00:00 of the week containing the given time
    private fun weekStartFor( timeMillis: Long): Long {
        val cal = GregorianCalendar.getInstance()
        cal.timeInMillis = timeMillis
        // Weeks start on Sunday whatever the locale, so this is the Sunday on or before the time.
        cal.firstDayOfWeek = Calendar.SUNDAY
        // Setting DAY_OF_WEEK moves within the current week, so a Wednesday goes back three days
        // to its Sunday.
        cal.set(GregorianCalendar.DAY_OF_WEEK, Calendar.SUNDAY)
        cal.set(GregorianCalendar.HOUR_OF_DAY, 0)
        cal.set(GregorianCalendar.MINUTE, 0)
        cal.set(GregorianCalendar.SECOND, 0)
        cal.set(GregorianCalendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    protected fun loadAverageDuration() {

        viewModelScope.launch {
            val currentTime = dateNumberToMillis(dayIndex)

            val weekStart = weekStartFor(currentTime)
            // The week length is 604,800,000 ms, which fits in an Int before it is added to the
            // Long start.
            val weekEnd = weekStart + 7 * 24 * 60 * 60 * 1000


            // A null total from the DAO counts as zero.
            val totalUsages = AppDatabaseProvider.getUsageDao().getPackageDuration(
                packageName,
                weekStart,
                weekEnd
            ) ?: 0
            // Past weeks count all 7 days, the running week only the days up to the shown day
            val currentDays = if (System.currentTimeMillis() > weekEnd) {
                7
            } else GregorianCalendar.getInstance().apply {
                timeInMillis = currentTime + DateUtils.HOUR_IN_MILLIS
            }.get(Calendar.DAY_OF_WEEK)
            // Integer division truncates, so a total of 1,000 over 3 days gives 333.
            mutableAverageDuration.value = totalUsages / (currentDays)

        }
    }

    protected fun loadUsageViewData(){

        viewModelScope.launch {
            Log.d("din", "dateInNumber:" + dayIndex)

            val dayStartTime = dateNumberToMillis(dayIndex)
            // The day end is 86,400,000 ms after the day start and is used as the query's upper
            // bound.
            val dayEndTime = dayStartTime + 24 * 60 * 60 * 1000

            val usages = AppDatabaseProvider.getUsageDao().getUsagesForPackage(
                packageName,
                dayStartTime,
                dayEndTime
            )

            // Holds one slot per hour of the day, indexed 0 to 23.
            val usageData = AppUsageData(24)
            // Sum the usage of each hour in parallel
            val deferredUsages = Array(24) { i ->
                async(Dispatchers.Default) {
                    // The Long constant keeps the offsets out of Int overflow.
                    val hourStartTime = dayStartTime + i * DateUtils.HOUR_IN_MILLIS
                    val hourEndTime = dayStartTime + (i + 1) * DateUtils.HOUR_IN_MILLIS
                    // Each usage counts wholly in the hour where it starts, so a session crossing
                    // an hour boundary adds all of its duration to its first hour. Usages starting
                    // outside the day fall in no bucket.
                    usages.filter {
                        it.getStartTime() in hourStartTime until hourEndTime
                    }.sumOf {
                        it.getDuration()
                    }
                }
            }
            // Results are awaited in index order, so slot i always holds hour i's sum.
            for (i in 0 until 24) {
                usageData.hourlyUsages[i] = deferredUsages[i].await()
            }
            usageData.hourlyUsages.forEachIndexed { index, value ->
                Logger.logTagged("daily_detail", "hour: $index -> duration: $value")
            }
            // maxOrNull is null only for an empty array, and zero is the fallback.
            usageData.maxUsage = usageData.hourlyUsages.maxOrNull() ?: 0
            usageData.totalUsage = usageData.hourlyUsages.sum()

            // The object is published only after max and total are set, so observers receive it
            // complete.
            mutableUsageData.value = usageData

        }
    }

}
