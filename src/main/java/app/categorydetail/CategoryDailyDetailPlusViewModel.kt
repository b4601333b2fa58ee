/*
 * Loads one day's usage for a category, starting at the time derived from dateNumber. init loads
 * the package names and launches two coroutines. One publishes 24 hourly buckets, with their peak
 * and total, to mutableUsageSummary. The other publishes the average daily duration of the
 * Sunday-started week that holds that day to mutableAverageDuration. Bucketing runs on
 * Dispatchers.Default, and the results are set after it returns.
 */
package app.categorydetail

import android.app.Application
import android.text.format.DateUtils
import app.usage2.AppDatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usage.AppUsageData
import screentime.model.dateNumberToMillis
import java.util.Calendar
import java.util.GregorianCalendar

class CategoryDailyDetailPlusViewModel(app: Application, category: String, dateNumber: Int) : BaseCategoryDetailPlusViewModel(app, category, dateNumber) {

  init {
    loadAppPackageNames(loadAverage = false)
    loadAverageDuration()

    viewModelScope.launch {
      val data = AppUsageData(24)
      val startTime = dateNumberToMillis(dateNumber)

      val usages = AppDatabaseProvider.usageDao.getUsagesInCategory(category, startTime, startTime + DateUtils.DAY_IN_MILLIS)

      withContext(Dispatchers.Default) {
        (0..23).forEach { i ->
          val lower = startTime + i * DateUtils.HOUR_IN_MILLIS
          val upper = startTime + (i + 1) * DateUtils.HOUR_IN_MILLIS
          // A usage counts wholly in the hour it starts in, even if it runs past the hour mark.
          val relevantUsages = usages.filter { lower <= it.startTime && it.startTime < upper }

          data.buckets[i] = relevantUsages.sumBy { it.duration }
        }

        data.peak = data.buckets.maxOrNull() ?: 0
        data.total = data.buckets.sum()
      }

      mutableUsageSummary.value = data
    }
  }

  protected fun loadAverageDuration() {
    viewModelScope.launch {
      val startTime = dateNumberToMillis(dateNumber)
      val weekStart = weekStartFor(startTime)
      val weekEnd = weekStart + DateUtils.WEEK_IN_MILLIS
      val durations = AppDatabaseProvider.usageDao.getCategoryDuration(category, weekStart, weekEnd) ?: 0
      val now = System.currentTimeMillis()
      // For the current week, divide only by the days elapsed up to the selected day
      val divisor = if (now > weekEnd) 7 else GregorianCalendar.getInstance().apply { timeInMillis = startTime + DateUtils.HOUR_IN_MILLIS }.get(Calendar.DAY_OF_WEEK)

      // For example, picking a Tuesday of the current week gives DAY_OF_WEEK 3, so the week's
      // total is split over Sunday to Tuesday. Integer division drops the remainder.
      mutableAverageDuration.value = durations / divisor
    }
  }

  /**
   * Moves the time to Sunday 00:00:00.000 on or before it; weeks start on Sunday whatever the
   * locale.
   */
  private fun weekStartFor(time: Long): Long =
      GregorianCalendar.getInstance().apply {
        timeInMillis = time
        // This is set before Sunday is chosen because in a Monday-first locale the Sunday of the
        // same week would fall after the date.
        firstDayOfWeek = Calendar.SUNDAY
        set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
      }.timeInMillis
}
