/*
 * Creates StService in a sandbox of its own and checks what its collector writes to the usage
 * table and what its notification shows. Usage events go into the shadow UsageStatsManager before
 * create; the service's threads then write rows through Room. The test reads those rows back
 * through offMain on one worker thread. waitFor advances the main looper a second at a time until
 * a condition holds and fails after 20 seconds. setUp empties the usage table before each test
 * because the database outlives it.
 */
package master.app.screentime.service

import android.app.Application
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.info.PrefsUtils
import app.info.formatMillis
import app.info.getToday
import app.usage.UsageManager
import app.usage2.AppDatabaseProvider
import app.usage2.AppInfo
import app.usage2.AppUsage
import app.usage2.CategoryDisplayLabel
import java.time.Duration
import java.util.TimeZone
import java.util.concurrent.Executors
import master.app.screentime.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * In a sandbox of its own (a Config that differs from the other tests'): the service starts the
 * process-wide loops of the limits, the heads-up reminder and the collector, which other tests
 * start for themselves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["master.app.screentime.service"])
class StServiceTest {
    private val hour = 3_600_000L
    /**
     * A single thread, so every database call from the test runs in submission order.
     */
    private val worker = Executors.newSingleThreadExecutor()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** Room refuses the main thread, which tests run on. */
    private fun <T> offMain(block: () -> T): T = worker.submit(block).get()

    /**
     * Unlike the settings helper, this fails with "timed out" after 20 seconds of wall time; each
     * round advances the looper by a second of fake time so delayed posts come due.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    @Before
    fun setUp() {
        offMain { AppDatabaseProvider.usageDao.clear() }
    }

    private fun rows(packageName: String): List<AppUsage> =
        offMain { AppDatabaseProvider.usageDao.getAll().filter { it.packageName == packageName } }

    @Test
    fun usageEventsReachTheDatabaseInHourSlicesAndARunningAppIsNotCountedTwice() {
        val timeZone = TimeZone.getDefault()
        // With UTC, local hours start at multiples of hour since the epoch, so slicing matches
        // topOfHour.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val now = System.currentTimeMillis()
            // Rounds down to the start of the current hour, for example 10:37 gives 10:00.
            val topOfHour = now / hour * hour
            val chatStart = now - 90 * 60_000
            shadowOf(app.getSystemService(UsageStatsManager::class.java)).apply {
                // 40 minutes before an hour boundary to 20 minutes after it
                addEvent("com.reader", topOfHour - 3 * hour + 20 * 60_000, UsageEvents.Event.ACTIVITY_RESUMED)
                // With topOfHour at 10:00, the reader runs from 07:20 to 08:20, which is 40
                // minutes in the 07 hour and 20 minutes in the 08 hour.
                addEvent("com.reader", topOfHour - 2 * hour + 20 * 60_000, UsageEvents.Event.ACTIVITY_PAUSED)
                // still in front, started 90 minutes ago
                addEvent("com.chat", chatStart, UsageEvents.Event.ACTIVITY_RESUMED)
            }

            Robolectric.buildService(StService::class.java).create()

            // The session still running is stored up to the present, so its last row reaching now
            // means the first pass is done.
            waitFor { rows("com.chat").maxOfOrNull { it.endTime } ?: 0 >= now }
            val reader = rows("com.reader").sortedBy { it.startTime }
            assertEquals(listOf(40 * 60_000L, 20 * 60_000L), reader.map { it.duration })
            assertEquals(topOfHour - 2 * hour, reader[1].startTime)
            val firstEnd = rows("com.chat").maxOf { it.endTime }
            // No chat row crosses an hour; endTime - 1 puts a row ending exactly on a boundary in
            // the earlier hour.
            assertTrue(rows("com.chat").all { it.startTime / hour == (it.endTime - 1) / hour })

            // woken, as the overview does, the collector stores the running session again up to now
            UsageManager.stopThread()
            // After the wake, the running session is written again, so its end moves past the
            // first pass.
            waitFor { (rows("com.chat").maxOfOrNull { it.endTime } ?: 0) > firstEnd }
            val chat = rows("com.chat")
            val total = chat.sumOf { it.duration }
            // A total between 90 and 91 minutes means the rewrite replaced the earlier rows
            // instead of adding to them.
            assertTrue("chat counted $total ms", total >= 90 * 60_000 && total < 91 * 60_000)
            assertEquals(chatStart, chat.minOf { it.startTime })
            // The finished reader session is still counted once, 60 minutes in total.
            assertEquals(60 * 60_000L, rows("com.reader").sumOf { it.duration })
        } finally {
            TimeZone.setDefault(timeZone)
        }
    }

    @Test
    fun notificationShowsTodaysTotalAndTopCategories() {
        // usage stored earlier; the collector's one-time clear is already done
        PrefsUtils.putPrefs(app, "fix_bug_330102" to true)
        val today = getToday().timeInMillis
        offMain {
            // Removes every stored label, so only the two inserted below exist.
            AppDatabaseProvider.getCategoryDisplayLabelDao().queryAll().forEach { AppDatabaseProvider.getCategoryDisplayLabelDao().delete(it) }
            AppDatabaseProvider.getCategoryDisplayLabelDao().insert(CategoryDisplayLabel("SOCIAL", "", "Social"), CategoryDisplayLabel("TOOLS", "", "Tools"))
            AppDatabaseProvider.getAppInfoDao().insert(AppInfo("com.chat", "Dev", "SOCIAL", "Everyone", 0))
            AppDatabaseProvider.getAppInfoDao().insert(AppInfo("com.calc", "Dev", "TOOLS", "Everyone", 0))
            // 45 minutes of SOCIAL and 15 of TOOLS today give 60 minutes in total, Social in the
            // first slot, Tools in the second and the third slot empty.
            AppDatabaseProvider.usageDao.insert(AppUsage("1", "com.chat", today + 1_000, 45 * 60_000L))
            AppDatabaseProvider.usageDao.insert(AppUsage("2", "com.calc", today + 2_000, 15 * 60_000L))
        }

        Robolectric.buildService(StService::class.java).create()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var slot = ""
        waitFor {
            // Inflates the notification's RemoteViews into a throwaway FrameLayout to read the
            // texts, polling until the first slot is filled.
            val views = notifications.getNotification(10_000)?.contentView?.apply(app, FrameLayout(app))
            slot = views?.findViewById<TextView>(R.id.usageMainSlot0)?.text?.toString() ?: ""
            slot.isNotEmpty()
        }
        val views = notifications.getNotification(10_000).contentView.apply(app, FrameLayout(app))
        assertEquals("Social", slot)
        assertEquals("Tools", views.findViewById<TextView>(R.id.usageMainSlot1).text.toString())
        assertEquals("", views.findViewById<TextView>(R.id.usageMainSlot2).text.toString())
        assertEquals(formatMillis(60 * 60_000L), views.findViewById<TextView>(R.id.textDuration).text.toString())
    }
}
