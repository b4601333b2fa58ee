package notification

import android.app.PendingIntent
import android.os.Build

/**
 * PendingIntent flags with FLAG_IMMUTABLE added from API 23, where the system knows it.
 */
object PendingIntentFlags {
    @JvmStatic
    fun flags(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags
}
