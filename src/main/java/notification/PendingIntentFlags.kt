/*
 * Callers pass their PendingIntent flags through flags(). From API 23 it ORs in FLAG_IMMUTABLE; on
 * older versions it returns the flags unchanged, such as FLAG_UPDATE_CURRENT alone.
 */
package notification

import android.app.PendingIntent
import android.os.Build

/**
 * Adds FLAG_IMMUTABLE, which API 23 and later know and API 31 and later require.
 */
object PendingIntentFlags {
    @JvmStatic
    fun flags(flags: Int): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags or PendingIntent.FLAG_IMMUTABLE
        } else {
            flags
        }
    }
}
