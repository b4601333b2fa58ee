package screentime.model

/**
 * The weekday selected in the plus report's week diagram, 0 being Sunday. Shared by the fragment
 * and the diagram views.
 */
object WeekPrefs {
    private var week = 0

    @JvmStatic
    fun getWeek(): Int = week

    @JvmStatic
    fun setWeek(week: Int) {
        this.week = week
    }
}
