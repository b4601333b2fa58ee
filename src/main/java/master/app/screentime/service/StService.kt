/*
 * A long-running service that keeps the screen-time logic active and keeps its notification up to
 * date. onCreate starts it in the foreground on API 26 and later, and sets an hourly alarm that
 * sends "KEEP_ALIVE" back to this service. It then starts a loop that rebuilds the notification
 * every five seconds, and starts the usage, limit and heads-up managers. All coroutines run in
 * serviceScope, and onDestroy cancels it. onStartCommand can also do a single notification refresh
 * on request. Every notify call uses id 10_000, the same id as the foreground notification, so
 * each refresh replaces it.
 */
package master.app.screentime.service

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import app.info.Logger
import app.info.buildNotificationCoroutines
import app.info.buildNotificationCoroutinesAboveS
import app.info.createNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.screentime.lock.LimitManager
import notification.HeadsUpNotificationManager
import notification.PendingIntentFlags
import app.usage.UsageManager

class StService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The same request code and FLAG_UPDATE_CURRENT make each call reuse one PendingIntent, so
     * calling this again resets the alarm instead of adding a second one.
     */
    private fun scheduleKeepAlive() {
        val intent = Intent(this, StService::class.java).apply {
            action = "KEEP_ALIVE"
        }

        val flag = PendingIntentFlags.flags(PendingIntent.FLAG_UPDATE_CURRENT)

        val pendingIntent = when {
            // From API 26 on, a plain service start from the background can be refused, so the
            // foreground-service form is used there.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                PendingIntent.getForegroundService(
                    this,
                    50000,
                    intent,
                    flag
                )
            }

            else -> {
                PendingIntent.getService(
                    this,
                    50000,
                    intent,

                    flag
                )
            }
        }

        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val interval = AlarmManager.INTERVAL_HOUR

        // RTC does not wake the device, so an alarm that falls due during sleep fires when the
        // device next wakes. The first trigger is now, then once an hour.
        alarmManager.setRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis(),
            interval,
            pendingIntent
        )
    }

    /**
     * With a SupervisorJob, a failed child coroutine does not cancel the other coroutines in the
     * scope. Cancelling this job ends all of them.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    /**
     * Set from elapsedRealtime in onCreate, so the lifetime logged in onDestroy is in milliseconds
     * and counts time spent asleep.
     */
    private var startTime = 0L


    private fun updateNotification() {
        val notificationManager = applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


        serviceScope.launch {
            // Runs until serviceScope is cancelled. delay is the cancellation point that ends it.
            while (true) {
                val logErrors = false
                try {
                    val builder = when {
                        // API 31 and later take a separate builder. Both branches post under id
                        // 10_000.
                        Build.VERSION.SDK_INT < 31 -> {
                            buildNotificationCoroutines(applicationContext)
                        }

                        else -> {
                            buildNotificationCoroutinesAboveS(applicationContext)
                        }
                    }

                    notificationManager.notify(10_000, builder)

                } catch (e: Exception) {
                    if (logErrors) {
                        Logger.logError(e)
                    }
                }

                // Wait to build next notification
                delay(5000L)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        if (Build.VERSION.SDK_INT >= 26)
            startForeground(10_000, createNotification(applicationContext))
        startTime = SystemClock.elapsedRealtime()
        scheduleKeepAlive()

        updateNotification()

        UsageManager.startThread()

        LimitManager.start()

        HeadsUpNotificationManager.start()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the refresh loop and any pending single refresh.
        serviceJob.cancel()

        val endTime = SystemClock.elapsedRealtime()
        Logger.logValue("service destroy: ${endTime - startTime}")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only this action triggers a one-off refresh. "KEEP_ALIVE" and every other action just
        // return START_STICKY, because onCreate has already done the setup when the service
        // started.
        if (intent?.action == "update_notification") {
            serviceScope.launch {
                val logErrors = false
                try {
                    val notificationManager = (applicationContext
                        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

                    val builder = when {
                        Build.VERSION.SDK_INT < 31 -> {
                            buildNotificationCoroutines(applicationContext)
                        }
                        else -> {
                            buildNotificationCoroutinesAboveS(applicationContext)

                        }
                    }
                    notificationManager
                        .notify(10_000, builder)

                } catch (e: Exception) {
                    if (logErrors) {
                        Logger.logError(e)
                    }
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again.
        return START_STICKY
    }
}
