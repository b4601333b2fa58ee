/*
 * Runs when the main screen opens. From API 26 it registers the high-importance channel that
 * Notifications posts its reminders on. It then starts StService as a foreground service, the same
 * start that AppStartupHelper.prepare() makes.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import app.getAppContext
import master.app.screentime.R
import master.app.screentime.service.StService

/**
 * Run when the main screen opens: creates the heads-up channel and starts the service that keeps
 * the usage, limits and heads-up reminder running.
 */
object NotificationHelper {
    /**
     * Notifications builds its reminders with this id, so the two must stay equal.
     */
    const val HEADS_UP_CHANNEL_ID = "heads_up_notification"

    fun setup() {
        val context = getAppContext()
        // Channels exist only from API 26; below that, the priority set on the notification itself
        // decides how it shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                HEADS_UP_CHANNEL_ID,
                context.getString(R.string.heads_up_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating an existing channel again does no harm: the channel keeps its importance
            // and only takes the current name.
            manager.createNotificationChannel(channel)
        }
        ContextCompat.startForegroundService(context, Intent(context, StService::class.java))
    }
}
