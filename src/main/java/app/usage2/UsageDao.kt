/*
 * Raw usage rows go in through the blocking members. The suspend members read them back, joined
 * with category data, as per-row lists or as summed totals.
 */
package app.usage2

/**
 * app_usage. The suspend members serve the screens; the others block the calling thread and serve
 * the collector thread and the workers. Ranges are [start, end) on start_time.
 */
interface UsageDao {
    fun insert(usage: AppUsage)

    fun update(usage: AppUsage)

    fun delete(usage: AppUsage)

    fun clear()

    /**
     * Newest first, so the first row holds the latest end and the last row the earliest start.
     */
    fun getAll(): List<AppUsage>

    /**
     * Every row starting at or after time, with no upper bound and no promised order.
     */
    fun getAfter(time: Long): List<AppUsage>

    /**
     * Each package once, however many rows it has.
     */
    fun getAllPackageNames(): List<String>

    /**
     * Takes no time bound or argument: every usage row is deleted.
     */
    suspend fun deleteAllUsages()

    /**
     * Only packages that have an app_info row in this category and at least one usage in the
     * range.
     */
    suspend fun getPackagesForCategory(category: String, start: Long, end: Long): List<String>

    /**
     * Every row in the range, oldest start first, each with its category and the category's
     * display name.
     */
    suspend fun getUsagesInRange(start: Long, end: Long): List<AppUsageResult>

    /**
     * One row per package with its summed duration, longest first.
     */
    suspend fun getAppTotals(start: Long, end: Long): List<AppUsageResult>

    /**
     * Summed duration of the apps in a category, null when there is none.
     */
    suspend fun getCategoryDuration(category: String, start: Long, end: Long): Int?

    /**
     * One row per category, longest first.
     */
    suspend fun getCategoryTotals(start: Long, end: Long): List<CategoryResult>

    /**
     * The three longest rows of getCategoryTotals.
     */
    suspend fun getTopCategories(start: Long, end: Long): List<CategoryResult>

    /**
     * Per-package totals restricted to one category, longest first.
     */
    suspend fun getAppTotalsInCategory(category: String, start: Long, end: Long): List<AppUsageResult>

    /**
     * The single rows of one package in the range, oldest first.
     */
    suspend fun getUsagesForPackage(packageName: String, start: Long, end: Long): List<AppUsageResult>

    /**
     * The first parameter is a category: the rows of every app in it.
     */
    suspend fun getUsagesInCategory(category: String, start: Long, end: Long): List<AppUsageResult>

    /**
     * Sums every row, whatever its category, and returns a Long where the other sums return Int.
     * It is null when the range is empty.
     */
    suspend fun getTotalUsage(start: Long, end: Long): Long?

    /**
     * Summed duration of one package, not a row count.
     */
    suspend fun getPackageDuration(packageName: String, start: Long, end: Long): Int?
}
