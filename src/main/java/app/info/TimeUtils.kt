/*
 * These are time and display helpers for the screen-time UI. The duration formatters funnel into
 * formatMinutes or formatMillis, formatHour builds 12-hour labels, and the calendar helpers
 * truncate to midnight. getVipLevel and isDarkMode read prefs through PrefsUtils on the
 * application context; isDarkMode depends on getVipLevel, so the dark_mode pref matters only at
 * vip level 2.
 */
package app.info

import android.annotation.SuppressLint
import android.app.usage.UsageStatsManager
import android.content.Context
import androidx.navigation.NavOptions
import app.AppContext
import master.app.screentime.R
import java.util.Calendar
import java.util.GregorianCalendar

fun getVipLevel(): Int {
    // The stored value must be numeric to pass the Number cast; it defaults to 0.
    return (PrefsUtils.getPref(AppContext.appContext, "vip_level", 0) as Number).toInt()
}

/**
 * Mode for a new install: 0 starts it in lite mode (1), anything else in plus mode (2). This build
 * starts new installs in lite mode.
 */
fun getModeFlag(): Int = 0

// Always resolved through the application context, not the receiver.
@SuppressLint("WrongConstant")
fun Context.getUsageStatsManager(): UsageStatsManager {
    return (AppContext.appContext.getSystemService("usagestats") as UsageStatsManager)
}

fun formatMinutes(totalMinutes: Int): String {
    val hours = totalMinutes / 60
    // For example, 125 gives "2 hr, 5 min", 60 gives "1 hr", 45 gives "45 min" and 0 gives "0
    // min".
    val minutes = totalMinutes - hours * 60

    if (hours == 0) {
        return "$minutes min"
    } else if (minutes == 0) {
        return "$hours hr"
    } else {
        return "$hours hr, $minutes min"
    }
}

fun formatSeconds(totalSeconds: Int): String {
    // Seconds are truncated to whole minutes: 119 gives "1 min", and anything under 60 gives "0
    // min".
    val totalMinutes = totalSeconds / 60
    return formatMinutes(totalMinutes)
}

fun formatElapsed(elapsed: Int): String {
    return formatMillis(elapsed.toLong())
}

fun formatMillis(elapsedMillis: Long): String {
    // For example, 150000 ms is 150 s and gives "2m"; 5430000 ms is 90 min and gives "1h 30m";
    // 7200000 ms gives "2h".
    val elapsedSeconds = elapsedMillis / 1000

    val value =
        when (elapsedSeconds) {
            in 0..59 -> "${elapsedSeconds}s"
            in 60..3599 -> "${elapsedSeconds / 60}m"
            else -> {
                val totalMinutes = elapsedSeconds / 60
                val hours = totalMinutes / 60
                val minutes = totalMinutes % 60
                if (minutes == 0L) {
                    "${hours}h"
                } else {
                    "${hours}h ${minutes}m"
                }
            }
        }

    return value
}

fun formatHour(hour: Int): String {
    // Hour 24 is treated as midnight. Examples: 0 -> "12 AM", 12 -> "12 PM", 13 -> "1 PM".
    val hour24: Int = if (hour == 24) 0 else hour
    // Hours 13 to 23 drop by 12; hours 1 to 12 print as they are.
    val hourFormatted = (if (hour24 == 0) "12" else if (hour24 <= 12) "$hour24" else "${hour24 - 12}")
    val amPmString = if (hour24 < 12) "AM" else "PM"
    return "$hourFormatted $amPmString"
}

fun buildNavOptions() =
    NavOptions.Builder()
        .setEnterAnim(R.anim.open_enter)
        .setExitAnim(R.anim.open_exit)
        .setPopEnterAnim(R.anim.pop_enter)
        .setPopExitAnim(R.anim.pop_exit)
        .build()

fun isDarkMode(): Boolean {
    val vipLevel = getVipLevel()
    return if (vipLevel == 2) {
        // The stored value must be a Boolean; it defaults to false.
        PrefsUtils.getPref(AppContext.appContext, "dark_mode", false) as Boolean
    } else {
        false
    }
}

fun getToday(): Calendar {
    // This returns local midnight today in the default time zone.
    val calendarToday = Calendar.getInstance()
    calendarToday.set(Calendar.HOUR_OF_DAY, 0)
    calendarToday.set(Calendar.MINUTE, 0)
    calendarToday.set(Calendar.SECOND, 0)
    calendarToday.set(Calendar.MILLISECOND, 0)
    return calendarToday
}

fun getStartOfSaturday(): Calendar {
    val startDow = GregorianCalendar.getInstance()
    // Setting DAY_OF_WEEK picks the Saturday in the current week as the locale counts weeks, so
    // the result can fall after today.
    startDow.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
    startDow.set(Calendar.HOUR_OF_DAY, 0)
    startDow.set(Calendar.MINUTE, 0)
    startDow.set(Calendar.SECOND, 0)
    startDow.set(Calendar.MILLISECOND, 0)
    return startDow
}
