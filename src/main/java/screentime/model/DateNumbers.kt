/*
 * Converts between epoch millis and date numbers. Both directions go through the calendar date, so
 * a local day always maps to one number whatever the time zone. Example in UTC+8: date number 1 is
 * 1970-01-02, whose local midnight is 86400000 - 28800000 = 57600000 ms. The reverse turns
 * 57600000 into that same date and gives 1 back.
 */
package screentime.model

import android.text.format.DateUtils
import java.util.Calendar
import java.util.TimeZone

/**
 * A date number counts local calendar days from 1970-01-01 (day 0).
 */
fun dateNumberToMillis(dateNumber: Int): Long {
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    utc.timeInMillis = dateNumber * DateUtils.DAY_IN_MILLIS
    val local = Calendar.getInstance()
    // Clearing zeroes the hour, minute and millis, so the result is local midnight rather than the
    // current time of day.
    local.clear()
    local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
    return local.timeInMillis
}

/**
 * The date number of the local day holding millis.
 */
fun millisToDateNumber(millis: Long): Int {
    val local = Calendar.getInstance()
    local.timeInMillis = millis
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    // Clearing makes the UTC time exactly midnight, so the division below has no remainder.
    utc.clear()
    utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
    return (utc.timeInMillis / DateUtils.DAY_IN_MILLIS).toInt()
}
