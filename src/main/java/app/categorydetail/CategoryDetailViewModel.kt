/*
 * Builds a seven-day usage summary for one category: a coroutine fetches the category's usages,
 * sums their durations per start day on the default dispatcher, and publishes the daily totals,
 * maximum and overall sum through mutableUsageSummary.
 */
package app.categorydetail

import android.app.Application
import android.text.format.DateUtils
import app.usage.AppUsageData
import app.info.getToday
import app.usage2.AppDatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryDetailViewModel (application: Application, categoryName: String) : BaseCategoryDetailViewModel(application, categoryName) {

   init {
      loadAppPackageNames(loadAverage = true)

      viewModelScope.launch {

         val data = AppUsageData(7)

         val today = getToday()
         // The window starts six days before today's timestamp and spans seven days, so bucket
         // index 6 is the one that holds today.
         val beginTimestamp = today.timeInMillis - 6*DateUtils.DAY_IN_MILLIS
         val endTimestamp = beginTimestamp + 7 * DateUtils.DAY_IN_MILLIS

         val usages = AppDatabaseProvider.getUsageDao().getUsagesInCategory(categoryName, beginTimestamp, endTimestamp)

         withContext(Dispatchers.Default) {

            var date = beginTimestamp
            var next = date + DateUtils.DAY_IN_MILLIS

            for (i in 0..6) {
               // sum the durations of all usages that start within this day
               var usagesPerDay = 0
               for (usage in usages) {
                  // Both bounds are inclusive, so a usage starting exactly at next counts toward
                  // the following day, not this one.
                  if (date <= usage.startTime && usage.startTime <= next - 1) {
                     usagesPerDay += usage.duration
                  }
               }
               data.dailyTotals[i] = usagesPerDay
               date = next
               next = date + DateUtils.DAY_IN_MILLIS
            }

            data.maxDaily = data.dailyTotals.maxOrNull() ?: 0
            data.total = data.dailyTotals.sum()
         }
         // Assigned only after withContext returns, so observers never see partly filled totals.
         mutableUsageSummary.value = data
      }
   }
}
