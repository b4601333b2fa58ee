package screentime.model

import app.usage.CategoryUsageData
import app.usage2.AppUsageResult
import app.usage2.CategoryResult

/**
 * One page of the plus report. appUsages holds one row per app, longest first; webUsages every
 * category and categoryUsages the top three, both longest first; categoryUsage the diagram.
 */
open class DailyUsage(
    val dateNumber: Int,
    val appUsages: List<AppUsageResult>?,
    val webUsages: List<CategoryResult>?,
    val categoryUsages: List<CategoryResult>?,
    @get:JvmName("getCategoryUsageData") val categoryUsage: CategoryUsageData?,
)

/**
 * A week page: dateNumber is its Sunday. days is the number of its days up to today, the divisor
 * of the daily average; mode is 0 for this week, 1 for last week and 2 for older ones.
 */
class WeeklyData(
    dateNumber: Int,
    appUsages: List<AppUsageResult>?,
    webUsages: List<CategoryResult>?,
    categoryUsages: List<CategoryResult>?,
    categoryUsage: CategoryUsageData?,
    val days: Int,
    val mode: Int,
) : DailyUsage(dateNumber, appUsages, webUsages, categoryUsages, categoryUsage)
