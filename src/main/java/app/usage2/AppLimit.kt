/*
 * Holds one stored limit and answers, for any weekday, how many seconds it allows. A single
 * timeLimit other than -1 overrides the seven per-day fields in both weekDays and durationFor, so
 * those fields only count while timeLimit is -1. overrideTime runs durationFor on the device's
 * current weekday each time it is read, so the value can change across midnight.
 */
package app.usage2

import java.io.Serializable
import java.util.Calendar

/**
 * Row of app_limit. Type 0 limits the packages listed in packageName, type 1 the categories listed
 * in category, both comma-separated. timeLimit is in seconds and holds for every day; -1 means each
 * day has its own limit in limitDuration0..6, index 0 being Sunday.
 *
 * Serializable because it travels inside LimitData, a navigation argument.
 */
class AppLimit(
    val limitId: String,
    var packageName: String?,
    var category: String?,
    var timeLimit: Int,
    var type: Int,
    var limitDuration0: Int = 0,
    var limitDuration1: Int = 0,
    var limitDuration2: Int = 0,
    var limitDuration3: Int = 0,
    var limitDuration4: Int = 0,
    var limitDuration5: Int = 0,
    var limitDuration6: Int = 0,
) : Serializable {
    /**
     * Not a constructor parameter, so a new AppLimit has a null description until insertLimit or
     * updateLimit fills it just before writing.
     */
    var description: String? = null

    /**
     * The limit of each day, index 0 being Sunday: timeLimit on every day unless it is -1.
     */
    val weekDays: Array<Int>
        get() = if (timeLimit != -1) Array(7) { timeLimit } else arrayOf(
            limitDuration0, limitDuration1, limitDuration2, limitDuration3,
            limitDuration4, limitDuration5, limitDuration6
        )

    /**
     * Writes one per-day slot, with index 0 being Sunday. It only takes effect while timeLimit is
     * -1, because weekDays otherwise repeats timeLimit.
     */
    fun setDayLimit(index: Int, seconds: Int) {
        // The when has no else branch, so an index outside 0..6 is ignored without an error.
        when (index) {
            0 -> limitDuration0 = seconds
            1 -> limitDuration1 = seconds
            2 -> limitDuration2 = seconds
            3 -> limitDuration3 = seconds
            4 -> limitDuration4 = seconds
            5 -> limitDuration5 = seconds
            6 -> limitDuration6 = seconds
        }
    }

    /**
     * The limit in seconds for a Calendar.DAY_OF_WEEK (1 = Sunday).
     */
    fun durationFor(dayOfWeek: Int): Int =
        if (timeLimit != -1) timeLimit else weekDays[dayOfWeek - 1]

    /**
     * Today's limit in seconds, the one shown for a per-day limit.
     */
    val overrideTime: Int
        get() = durationFor(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))

    /**
     * The names of the limited apps or categories, as stored in description when the limit is
     * written.
     */
    val title: String?
        get() = description

    /**
     * Today's use against the limit, filled in by the limit list; not a column.
     */
    var subtitle: String? = null

    /**
     * The empty companion lets extension functions be declared on AppLimit itself, which is how
     * Limits.kt calls packageLimitNames and categoryLimitNames.
     */
    companion object
}
