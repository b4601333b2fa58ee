/*
 * Builds a category's usage for the seven days starting at the time derived from dateNumber. init
 * launches a coroutine that sums usages into daily buckets and works out the peak, total and
 * average for mutableUsageSummary. Separately, loadAverageDuration publishes the week's total per
 * elapsed day to mutableAverageDuration. Bucketing runs on Dispatchers.Default, and the averages
 * are computed afterwards.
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

class CategoryWeeklyDetailPlusViewModel(app: Application, category: String, dateNumber: Int) : BaseCategoryDetailPlusViewModel(app, category, dateNumber) {

  init {
    loadAverageDuration()
    loadAppPackageNames(loadAverage = true)

    viewModelScope.launch {
      val data = AppUsageData(7)
      val startTime = dateNumberToMillis(dateNumber)
      val usages = AppDatabaseProvider.usageDao.getUsagesInCategory(category, startTime, startTime + DateUtils.WEEK_IN_MILLIS)

      withContext(Dispatchers.Default) {
        (0..6).forEach { i ->
          val lower = startTime + i * DateUtils.DAY_IN_MILLIS
          val upper = startTime + (i + 1) * DateUtils.DAY_IN_MILLIS
          // A usage falls wholly into the day it starts in.
          val relevantUsages = usages.filter { lower <= it.startTime && it.startTime < upper }

          data.buckets[i] = relevantUsages.sumBy { it.duration }
        }

        data.peak = data
            .buckets
            .maxOrNull() ?: 0
        data.total = data
            .buckets
            .sum()
      }

      val timeSpan = System.currentTimeMillis() - startTime
      data.average = if (timeSpan > DateUtils.WEEK_IN_MILLIS) {
        data.total / 7
      } else {
        // This counts the partial current day: 2.5 days after startTime gives 2 + 1 = 3, so the
        // total is divided by 3.
        val numDaysPassed = (timeSpan / DateUtils.DAY_IN_MILLIS).toInt() + 1
        data.total / numDaysPassed
      }

      mutableUsageSummary.value = data
    }
  }

  protected fun loadAverageDuration() {
    viewModelScope.launch {
      val startTime = dateNumberToMillis(dateNumber)
      val weekEnd = startTime + DateUtils.WEEK_IN_MILLIS
      val durations = AppDatabaseProvider.usageDao.getCategoryDuration(category, startTime, weekEnd) ?: 0
      val now = System.currentTimeMillis()
      // For the current week, divide only by the days elapsed so far
      val divisor = if (now > weekEnd) 7 else GregorianCalendar.getInstance().get(Calendar.DAY_OF_WEEK)

      // Unlike the summary's average, this divisor comes from today's weekday and not from the
      // time since startTime. On a Thursday, DAY_OF_WEEK is 5.
      mutableAverageDuration.value = durations / divisor
    }
  }

}
