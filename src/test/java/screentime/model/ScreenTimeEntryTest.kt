/*
 * Robolectric test of loadScreenTimeEntry's paging. Each test runs with the default time zone
 * fixed to New York and restored afterward. Two usage records go into a cleared database on a
 * pooled dispatcher. The test then checks that daily pages run from last week's Sunday through
 * today, that week pages are Sunday-aligned, and that each page carries the right hourly, daily
 * and average totals.
 */
package screentime.model

import app.usage2.AppDatabaseProvider
import app.usage2.AppUsage
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenTimeEntryTest {
    /**
     * Read when the test instance is built, before setUp changes it, so tearDown can restore the
     * JVM's previous default.
     */
    private val timeZone = TimeZone.getDefault()
    private val pool = Executors.newFixedThreadPool(4)

    @Before
    fun setUp() {
        // Fixes day boundaries to one zone on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
    }

    @After
    fun tearDown() = TimeZone.setDefault(timeZone)

    @Test
    fun reportHasAPagePerDayThroughTodayAndAWeekPerSundayAligned() = runBlocking {
        val today = millisToDateNumber(System.currentTimeMillis())
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekday is 0 on Sunday through
        // 6 on Saturday.
        val weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        // a date number maps to its local midnight and back, also across a DST change
        assertEquals(today, millisToDateNumber(dateNumberToMillis(today) + 23 * 3_600_000L))
        // With date numbers counting days, today - weekday is this week's Sunday and 7 less is
        // last week's; on a Wednesday (weekday 3) that is today - 10.
        val lastWeekSunday = today - weekday - 7
        val dispatcher = pool.asCoroutineDispatcher()
        // run as the view model runs it, off the main thread
        val entry = withContext(dispatcher) {
            AppDatabaseProvider.usageDao.clear()
            // Record a: 600,000 ms (10 minutes) from 01:00 on last week's Tuesday.
            AppDatabaseProvider.usageDao.insert(AppUsage("a", "com.chat", dateNumberToMillis(lastWeekSunday + 2) + 3_600_000L, 600_000L))
            // Record b: 120,000 ms from 00:01 today.
            AppDatabaseProvider.usageDao.insert(AppUsage("b", "com.chat", dateNumberToMillis(today) + 60_000L, 120_000L))
            loadScreenTimeEntry(dispatcher)
        }

        // Last week and the current week.
        assertEquals(2, entry.weeklyCount)
        assertEquals(weekday, entry.weekday)
        // Seven days of last week plus weekday + 1 days this week; on a Wednesday, 11 pages.
        assertEquals(8 + weekday, entry.dailyCount)
        val tuesday = entry.getDailyUsage(entry.indexFor(0, 2))!!
        assertEquals(lastWeekSunday + 2, tuesday.dateNumber)
        // Slot 1 is the 01:00 hour, where record a falls.
        assertEquals(600_000, tuesday.categoryUsage!!.hourlyTotals[1])
        val lastWeek = entry.getWeeklyData(0)!!
        // The average is integer division: 600,000 / 7 gives 85,714.
        assertEquals(listOf(1, 7, 600_000, 600_000 / 7), listOf(lastWeek.mode, lastWeek.days, lastWeek.categoryUsage!!.usageByDay[2], lastWeek.categoryUsage!!.averageMillis))
        assertEquals(120_000, entry.getDailyUsage(entry.dailyCount - 1)!!.appUsages!!.single().duration)
        // The current week counts only the days through today.
        assertEquals(weekday + 1, entry.getWeeklyData(1)!!.days)
    }
}
