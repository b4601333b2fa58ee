/*
 * Launches the app with first_run_timestamp two days back and user_rated set, creates the
 * StService the launch started, and waits for the heads-up reminder, notification id 10001. It
 * checks that the reminder opens the main activity with from set to heads_up and records today's
 * date. After the reminder is cancelled, more screen-on time the same day must post nothing. The
 * default time zone is moved so that local time is about noon and is restored in finally.
 */
package notification

import android.app.NotificationManager
import android.content.Context
import app.info.PrefsUtils
import master.app.screentime.TestApp
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.service.StService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HeadsUpReminderTest {

    @Test
    fun reminderIsPostedOnceADayAfterFifteenSecondsOfScreenOn() {
        // Local noon, so the 06:00 rule passes whatever the hour of the run.
        val timeZone = TimeZone.getDefault()
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // For example, UTC hour 15 gives 12 - 15 = -3 and the zone "GMT-03:00", so local time is
        // 12:xx; %+03d prints a sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 12 - utcHour)))
        try {
            val context = RuntimeEnvironment.getApplication()
            PrefsUtils.putPrefs(
                context,
                "first_run_timestamp" to System.currentTimeMillis() - 2 * 24 * 3600_000L,
                "user_rated" to true
            )
            TestApp.launch()
            val serviceIntent = shadowOf(context).nextStartedService
            assertEquals(StService::class.java.name, serviceIntent.component!!.className)
            Robolectric.buildService(StService::class.java, serviceIntent).create()
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The loop checks each real second; the clock runs ten times faster meanwhile.
            var notification: android.app.Notification? = null
            // At most 300 rounds, each advancing the clock one second and sleeping 100 ms of real
            // time so the loop can run.
            for (i in 0 until 300) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
                Thread.sleep(100)
                notification = shadowOf(notificationManager).getNotification(10001) ?: continue
                break
            }
            val opened = shadowOf(notification!!.contentIntent).savedIntent
            assertEquals(ScreenTimeMainActivity::class.java.name, opened.component!!.className)
            assertEquals("heads_up", opened.getStringExtra("from"))
            // The stored day uses the same yyyy-MM-dd format and the default locale.
            assertEquals(
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()),
                PrefsUtils.getPref(context, "last_heads_up_notification_day", "")
            )

            notificationManager.cancel(10001)
            // Forty more seconds, well past the fifteen that posted the first reminder, so a
            // second post would show without the once-a-day rule.
            for (i in 0 until 40) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
                Thread.sleep(100)
            }
            assertNull(shadowOf(notificationManager).getNotification(10001))
        } finally {
            TimeZone.setDefault(timeZone)
        }
    }
}
