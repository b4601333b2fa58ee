/*
 * Holds the report pages that loadScreenTimeEntry() builds. Day pages are indexed from the first
 * week's Sunday, so a week and a weekday map to a day by arithmetic alone.
 */
package screentime.model

/**
 * The whole plus report: Sunday-aligned weeks through the current one, and one day page for each
 * of their days up to today. weekday is today's, 0 being Sunday. loadedAt is the
 * SystemClock.elapsedRealtime() of the load.
 */
class ScreenTimeEntry(
    val loadedAt: Long,
    val weekday: Int,
    private val days: List<DailyUsage>,
    private val weeks: List<WeeklyData>,
) {
    /**
     * The count of day pages: the days from the first Sunday through today.
     */
    val dailyCount: Int get() = days.size

    val weeklyCount: Int get() = weeks.size

    /**
     * Days after today have no page, so an index from indexFor() for a later weekday of the
     * current week gives null.
     */
    fun getDailyUsage(index: Int): DailyUsage? = days.getOrNull(index)

    fun getWeeklyData(index: Int): WeeklyData? = weeks.getOrNull(index)

    /** The day page of a weekday (0 = Sunday) in a week page. */
    fun indexFor(week: Int, weekday: Int): Int = week * 7 + weekday

    /** The week diagrams: one per week page. */
    fun getDiagramCount(): Int = weeklyCount

    /**
     * The diagrams are the week pages themselves.
     */
    fun getDiagramUsage(index: Int): DailyUsage? = getWeeklyData(index)

    fun size(): Int = dailyCount
}
