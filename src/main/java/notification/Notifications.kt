/*
 * Posts the heads-up reminder through the channel that NotificationHelper creates. Both public
 * calls share show(), which differs only in the title and text strings. Every reminder uses one
 * notification id, so a new one replaces the one on screen.
 */
package notification

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.getAppContext
import master.app.screentime.R
import master.app.screentime.modules.main.ScreenTimeMainActivity

/**
 * The daily heads-up reminder; tapping it opens the main screen with from=heads_up.
 */
object Notifications {
    /**
     * The same id serves as the notify id and as the PendingIntent request code.
     */
    private const val HEADS_UP_NOTIFICATION_ID = 10001

    fun showDayZeroHeadsUp() {
        show(R.string.heads_up_week_title, R.string.heads_up_week_text)
    }

    fun showRegularHeadsUp() {
        show(R.string.heads_up_title, R.string.heads_up_text)
    }

    private fun show(titleRes: Int, textRes: Int) {
        val context = getAppContext()
        val intent = Intent(context, ScreenTimeMainActivity::class.java)
            .putExtra("from", "heads_up")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent. PendingIntentFlags
        // adds FLAG_IMMUTABLE from API 23.
        val pendingIntent = PendingIntent.getActivity(
            context,
            HEADS_UP_NOTIFICATION_ID,
            intent,
            PendingIntentFlags.flags(PendingIntent.FLAG_UPDATE_CURRENT)
        )
        val notification = NotificationCompat.Builder(context, NotificationHelper.HEADS_UP_CHANNEL_ID)
            .setSmallIcon(R.mipmap.notification_icon)
            .setContentTitle(context.getString(titleRes))
            .setContentText(context.getString(textRes))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(HEADS_UP_NOTIFICATION_ID, notification)
    }
}
