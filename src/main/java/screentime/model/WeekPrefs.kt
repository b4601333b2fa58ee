/*
 * Keeps the selected weekday in a process-wide field only. Nothing persists it, so a new process
 * starts at Sunday again.
 */
package screentime.model

/**
 * The weekday selected in the plus report's week diagram, 0 being Sunday. Shared by the fragment
 * and the diagram views.
 */
object WeekPrefs {
    private var weekday = 0

    @JvmStatic
    fun getWeekday(): Int = weekday

    @JvmStatic
    fun setWeekday(weekday: Int) {
        this.weekday = weekday
    }
}
