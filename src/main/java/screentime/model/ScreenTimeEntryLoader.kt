/*
 * Builds the plus report in one coroutine scope. It finds the Sunday-aligned span from the oldest
 * stored usage to today. It then starts one async load per day and one per week on the dispatcher,
 * and waits for all of them before building the ScreenTimeEntry. Each load calls loadPage(), which
 * reads totals, top categories and raw usages for a range and turns the usages into a bucketed
 * diagram.
 */
package screentime.model

import android.text.format.DateUtils
import android.os.SystemClock
import app.usage.CategoryUsageData
import app.usage2.AppDatabaseProvider
import app.usage2.AppUsageResult
import app.usage2.CategoryResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Builds the plus report from the database: the weeks from the one holding the oldest stored usage
 * through the current one, each page loaded on the given dispatcher.
 */
suspend fun loadScreenTimeEntry(dispatcher: CoroutineDispatcher): ScreenTimeEntry = coroutineScope {
    val today = millisToDateNumber(System.currentTimeMillis())
    val weekday = weekdayOf(today)
    val thisSunday = today - weekday
    // getAll() lists usage newest first, as UsageDaoTest checks, so its last row is the oldest. An
    // empty table starts the report today.
    val oldest = AppDatabaseProvider.usageDao.getAll().lastOrNull()?.let { millisToDateNumber(it.startTime) } ?: today
    // Taking the minimum keeps firstSunday at or before thisSunday, so weekCount is at least 1.
    // Example: today 20 is a Wednesday (3), so thisSunday is 17. An oldest day of 8 is a Friday,
    // so firstSunday is 3 and weekCount is (17 - 3) / 7 + 1 = 3.
    val firstSunday = minOf(oldest - weekdayOf(oldest), thisSunday)
    val weekCount = (thisSunday - firstSunday) / 7 + 1
    // The example gives 18 day pages. awaitAll keeps their order, which ScreenTimeEntry.indexFor()
    // relies on.
    val days = (firstSunday..today).map { day ->
        async(dispatcher) {
            val start = dateNumberToMillis(day)
            // 25 bounds an hour apart from local midnight give 24 hourly buckets.
            val page = loadPage(start, dateNumberToMillis(day + 1), List(25) { start + it * DateUtils.HOUR_IN_MILLIS })
            DailyUsage(day, page.appUsages, page.webUsages, page.categoryUsages, page.categoryUsage)
        }
    }
    val weeks = (0 until weekCount).map { index ->
        async(dispatcher) {
            val sunday = firstSunday + index * 7
            // 8 bounds at successive local midnights give one bucket per day.
            val page = loadPage(dateNumberToMillis(sunday), dateNumberToMillis(sunday + 7), List(8) { dateNumberToMillis(sunday + it) })
            // Only the current week is short: on a Wednesday it has 4 days, so the week's total is
            // divided by 4.
            val dayCount = if (sunday == thisSunday) weekday + 1 else 7
            page.categoryUsage!!.averageMillis = page.categoryUsage.total / dayCount
            // The mode counts back from the newest week and stops at 2. With 3 weeks, index 2 gets
            // 0, index 1 gets 1 and index 0 gets 2.
            WeeklyData(sunday, page.appUsages, page.webUsages, page.categoryUsages, page.categoryUsage, dayCount, minOf(weekCount - 1 - index, 2))
        }
    }
    ScreenTimeEntry(SystemClock.elapsedRealtime(), weekday, days.awaitAll(), weeks.awaitAll())
}

/**
 * 0 for Sunday; day 0 (1970-01-01) was a Thursday.
 */
private fun weekdayOf(dateNumber: Int): Int = (dateNumber + 4) % 7

private suspend fun loadPage(start: Long, end: Long, bounds: List<Long>): DailyUsage {
    val dao = AppDatabaseProvider.usageDao
    val top = dao.getTopCategories(start, end)
    val usages = dao.getUsagesInRange(start, end)
    // The 0 date number is never read; callers copy only the lists and the diagram into pages that
    // carry the real date.
    return DailyUsage(0, dao.getAppTotals(start, end), dao.getCategoryTotals(start, end), top, buildDiagram(usages, top, bounds))
}

/**
 * One bucket between each two bounds, split into the top categories in order and the rest.
 */
private fun buildDiagram(usages: List<AppUsageResult>, top: List<CategoryResult>, bounds: List<Long>): CategoryUsageData {
    // n bounds give n - 1 buckets. A usage falls in the bucket that holds its start time, with the
    // upper bound excluded.
    val data = CategoryUsageData(bounds.size - 1)
    val topCategories = top.map { it.category }
    for (i in 0 until bounds.size - 1) {
        val bucket = usages.filter { it.startTime >= bounds[i] && it.startTime < bounds[i + 1] }
        // Slot k holds the k-th top category and the extra last slot holds the rest. Example: top
        // SOCIAL and BOOKS, with a bucket of 60, 20 and another category's 10, gives counts [60,
        // 20, 10] and a bucket total of 90.
        val counts = IntArray(top.size + 1)
        top.forEachIndexed { index, category ->
            counts[index] = bucket.filter { it.category == category.category }.sumOf { it.duration }
        }
        counts[top.size] = bucket.filter { it.category !in topCategories }.sumOf { it.duration }
        data.perBucket[i] = counts
        data.bucketTotals[i] = bucket.sumOf { it.duration }
    }
    // maxValue is 0 only when there are no buckets; total sums every usage in the range.
    data.maxValue = data.bucketTotals.maxOrNull() ?: 0
    data.total = usages.sumOf { it.duration }
    return data
}
