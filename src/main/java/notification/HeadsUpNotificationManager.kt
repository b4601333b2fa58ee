/*
 * Shows one reminder notification per day, on the first screen-on lasting over 15 seconds after
 * 6:00. start() launches a single polling coroutine on its own single-thread dispatcher. Each pass
 * checks, in order, the enable preference, a one-day grace period after first run, whether today's
 * date is already stored, the time of day, and screen state, then backs off by an hour, 15
 * minutes, 2 seconds or 1 second depending on which check stopped it. Showing the notification
 * stores today's date, which makes later passes wait hourly until the date changes.
 */
package notification

import android.app.AlarmManager
import android.os.SystemClock
import app.getAppContext
import app.getRemoteConfig
import app.info.PrefsUtils
import app.info.currentTimeMillis
import app.info.getToday
import app.info.isScreenOn
import app.info.logTagged
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 管理每日首次亮屏后的数字排除提醒通知
 */
object HeadsUpNotificationManager {
    /**
     * Guards start() so only one loop is launched; the loop keeps running while this stays true.
     */
    private var started: Boolean = false
    private val job = SupervisorJob()
    /**
     * One background thread, so loop passes never run in parallel.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher + job)

    /**
     * Same format as the stored day, so string equality means the notification was shown today.
     */
    private fun getTodayDate(): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    /**
     * The stored user preference wins; remote config supplies the default only when the key is
     * unset.
     */
    private fun isHeadsUpEnabled(): Boolean {
        return PrefsUtils.getPref(
            getAppContext(),
            "heads_up_enable",
            getRemoteConfig().getBoolean("HEADS_UP_NOTIFICATION_ENABLE_DEFAULT")
        )
    }

    /**
     * The placeholder default never equals a real formatted date, so a fresh install counts as not
     * shown.
     */
    private fun isShownToday(): Boolean {
        return PrefsUtils.getPref(
            getAppContext(),
            "last_heads_up_notification_day",
            "0000-00-00"
        ) == getTodayDate()
    }

    private suspend fun showHeadsUpNotification() {
        // Sundays get the day-zero variant and every other weekday gets the regular one.
        when (GregorianCalendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> Notifications.showDayZeroHeadsUp()
            else -> Notifications.showRegularHeadsUp()
        }
        // Written after showing, so the next pass sees isShownToday() and sleeps an hour instead
        // of showing again.
        PrefsUtils.putPrefs(
            getAppContext(),
            "last_heads_up_notification_day" to getTodayDate()
        )
    }

    private fun startDailyHeadsUp() {
        // Read once when the loop starts; with the default 0, the elapsed time is always over a
        // day, so the grace period is skipped.
        val firstUseTime = PrefsUtils.getPref(
            getAppContext(), "first_run_timestamp", 0L
        )
        // 亮屏开始时间，0 表示尚未记录
        var screenOnStartMillis = 0L

        scope.launch {
            // Every branch ends in a delay, so the loop always suspends between passes.
            while (started) {
                // 检查是否开启了数字排除提醒
                if (!isHeadsUpEnabled()) {
                    delay(AlarmManager.INTERVAL_HOUR)
                    continue
                }

                // 首次安装一天之内不提醒。
                if (currentTimeMillis() - firstUseTime < AlarmManager.INTERVAL_DAY) {
                    delay(AlarmManager.INTERVAL_HOUR)
                    continue
                }
                if (isShownToday()) {
                    logTagged("heads_up", "today notification is already shown, delay one hour.")
                    delay(AlarmManager.INTERVAL_HOUR)
                    continue
                }

                // 在06:00之后提醒
                val atLeastTime = 6L * AlarmManager.INTERVAL_HOUR // 至少在6:00之后提醒
                // The time elapsed since getToday() must reach six hours before any reminder.
                if (System.currentTimeMillis() - getToday().timeInMillis < atLeastTime) {
                    logTagged("heads_up", "time < 6:00, delay 15 minutes.")
                    delay(AlarmManager.INTERVAL_FIFTEEN_MINUTES) // 15分钟后再检查。
                    continue
                }


                // 至少亮屏15秒，采用短时间轮询的方式实现。
                val minScreenOnMillis = 15L * 1_000L
                val checkIntervalMillis = 1L * 1_000L

                if (!isScreenOn(getAppContext())) {
                    // Resetting here restarts the 15-second count after every screen-off.
                    screenOnStartMillis = 0
                    logTagged("heads_up", "screen is off, delay 2s")
                    delay(2_000L) // 2秒后再检查。
                    continue
                }
                if (screenOnStartMillis == 0L) {
                    // elapsedRealtime is monotonic, so wall-clock changes don't distort the
                    // screen-on duration.
                    screenOnStartMillis = SystemClock.elapsedRealtime()
                }

                // Strictly greater: with 1-second polls starting at screen-on, the first pass past
                // 15000 ms comes about 16 seconds in.
                if (SystemClock.elapsedRealtime() - screenOnStartMillis > minScreenOnMillis) {
                    showHeadsUpNotification()
                }

                delay(checkIntervalMillis) // 1秒后再检查。
                logTagged("heads_up", "continue delay 1s")
            }
        }
    }

    fun start() {
        if (started) return
        started = true

        startDailyHeadsUp()
    }
}
