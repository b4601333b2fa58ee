/*
 * Builds today's usage for one category as 24 hourly buckets from getToday(), then works out the
 * peak and total and publishes them to mutableUsageSummary. The DAO is read in the launched
 * coroutine, and bucketing moves to Dispatchers.Default.
 */
package app.categorydetail

import android.app.Application
import android.text.format.DateUtils
import app.info.getToday
import app.usage2.AppDatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usage.AppUsageData

class CategoryDailyDetailViewModel(app: Application, category: String) :
    BaseCategoryDetailViewModel(app, category) {

  init {
    loadAppPackageNames(loadAverage = false)

    viewModelScope.launch {
      val data = AppUsageData(24)
      val startTime = getToday().timeInMillis

      val usages =
          AppDatabaseProvider.usageDao.getUsagesInCategory(
              category,
              startTime,
              startTime + DateUtils.DAY_IN_MILLIS
          )

      withContext(Dispatchers.Default) {
        (0..23).forEach { i ->
          val lower = startTime + i * DateUtils.HOUR_IN_MILLIS
          val upper = startTime + (i + 1) * DateUtils.HOUR_IN_MILLIS

          // On a Long, "<= upper - 1" is the same half-open hour as "< upper". A usage counts
          // wholly in the hour it starts in.
          val relevantUsages = usages.filter { lower <= it.startTime && it.startTime <= upper - 1 }

          data.buckets[i] = relevantUsages.sumBy { it.duration }
        }

        data.peak = data.buckets.maxOrNull() ?: 0
        data.total = data.buckets.sum()
      }

      mutableUsageSummary.value = data
    }
  }
}
