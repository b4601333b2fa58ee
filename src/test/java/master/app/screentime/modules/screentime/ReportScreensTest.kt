/*
 * Sets up fixed usage rows, opens the home tab in lite or plus mode through TestApp.launch, and
 * checks the diagram data, row durations and totals that each report screen shows, then the app
 * and category details reached from its rows. Room and the report loads answer on other threads,
 * so each check goes through eventually, which retries it with settle in between. current finds
 * the shown screen through two levels of primary navigation fragments, and the View extensions
 * search a screen's whole tree for shown views.
 */
package master.app.screentime.modules.screentime

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.info.PrefsUtils
import app.info.StatsUtils
import app.info.getToday
import app.usage2.AppDatabaseProvider
import app.usage2.AppInfo
import app.usage2.AppUsage
import app.usage2.CategoryDisplayLabel
import master.app.screentime.R
import master.app.screentime.TestApp
import master.app.screentime.modules.appdetail.AppDetailFragment
import master.app.screentime.modules.appdetail.AppDetailPlusFragment
import master.app.screentime.modules.categorydetail.CategoryDetailFragment
import master.app.screentime.modules.categorydetail.CategoryDetailPlusFragment
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusDailyView
import master.app.screentime.modules.screentime.widget.UsageDiagramPlusWeeklyView
import master.app.screentime.modules.screentime.widget.UsageDiagramView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import kotlin.concurrent.thread

/**
 * The home tab's report screens, opened from the app's start with usage in the database: today
 * 30 min of com.chat (SOCIAL) at 9:00 and 10 min of com.game at 10:00, two days ago 1 h of com.chat.
 */
@RunWith(RobolectricTestRunner::class)
class ReportScreensTest {
    private val hour = 3_600_000L
    /**
     * Adding n * hour to this gives hour n of today, which is the index the hourly arrays are
     * checked at.
     */
    private val today = getToday().timeInMillis
    /** Sunday is 0; the plus report's weeks start on Sunday. */
    private val weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
    private lateinit var activity: FragmentActivity

    @Before
    fun usage() = thread {
        AppDatabaseProvider.usageDao.clear()
        AppDatabaseProvider.appInfoDao.deleteAll()
        AppDatabaseProvider.appInfoDao.insert(AppInfo("com.chat", "Dev", "SOCIAL", "Everyone", 0))
        AppDatabaseProvider.appInfoDao.insert(AppInfo("com.game", "Dev", "GAME", "Everyone", 0))
        // runCatching ignores a failing insert, for instance when the label is already stored.
        runCatching { AppDatabaseProvider.getCategoryDisplayLabelDao().insert(CategoryDisplayLabel("SOCIAL", "", "Social")) }
        AppDatabaseProvider.usageDao.insert(AppUsage("1", "com.chat", today + 9 * hour, hour / 2))
        AppDatabaseProvider.usageDao.insert(AppUsage("2", "com.game", today + 10 * hour, hour / 6))
        AppDatabaseProvider.usageDao.insert(AppUsage("3", "com.chat", today - 2 * 86_400_000L, hour))
    }.join()

    @Test
    fun liteOverviewShowsTodayAndTheLastSevenDays() {
        val screen = start(1)
        val diagram = screen.find<UsageDiagramView>()
        // Hourly slots 9 and 10 hold the 30 and 10 minutes in ms.
        eventually { assertEquals(listOf(30 * 60_000, 10 * 60_000), diagram.categoryUsageData!!.hourly.slice(9..10)) }
        eventually { assertEquals(listOf("30m", "10m"), screen.rowDurations()) }
        // The day's total is 30 + 10 = 40 minutes.
        eventually { assertTrue("40m" in screen.texts()) }

        screen.click(R.id.radio_week)
        // The week view's last seven entries end with today, so entries 4, 5 and 6 are two days
        // ago, yesterday and today: 60, 0 and 30 + 10 minutes.
        eventually { assertEquals(listOf(60 * 60_000, 0, 40 * 60_000), diagram.categoryUsageData!!.hourly.slice(4..6)) }
        // The week gives com.chat 60 + 30 = 90 minutes and com.game 10, for a total of 1h 40m.
        eventually { assertEquals(listOf("1h 30m", "10m"), screen.rowDurations()) }
        eventually { assertTrue("1h 40m" in screen.texts()) }
    }

    @Test
    fun liteDiagramDrawsFiveCategoriesInItsFourColours() {
        thread {
            // Adds four more apps in other categories, each with 5 minutes (hour / 12) at 12:00.
            listOf("ART_AND_DESIGN", "BUSINESS", "EDUCATION", "FINANCE").forEachIndexed { i, category ->
                AppDatabaseProvider.appInfoDao.insert(AppInfo("com.app$i", "Dev", category, "Everyone", 0))
                AppDatabaseProvider.usageDao.insert(AppUsage("c$i", "com.app$i", today + 12 * hour, hour / 12))
            }
        }.join()
        val diagram = start(1).find<UsageDiagramView>()
        // Hour 12 holds one segment for each of the four apps' categories.
        eventually { assertEquals(4, diagram.categoryUsageData!!.segments[12]!!.size) }
        // Draws into a 700 × 250 bitmap; the test passes when no exception is thrown.
        diagram.draw(Canvas(Bitmap.createBitmap(700, 250, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun liteDiagramTouchSelectsTheHourUnderTheFinger() {
        val screen = start(1)
        val diagram = screen.find<UsageDiagramView>()
        eventually { assertEquals(listOf(30 * 60_000, 10 * 60_000), diagram.categoryUsageData!!.hourly.slice(9..10)) }
        // The right half of the 9:00 column; the 10:00 column beside it has usage too.
        diagram.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, diagram.width / 24 * 9.7f, 10f, 0))
        // The touch x was width / 24 (integer division) times 9.7, so for a 720-px view it is 30 ×
        // 9.7 = 291 px; settle lets the selection reach the label that names the hour.
        settle()
        assertTrue("9 AM - 10 AM" in screen.texts())
    }

    @Test
    fun liteAppDetailShowsTheAppsUsage() {
        start(1).openRow(0)
        var detail = current<AppDetailFragment>().requireView()
        // The detail of com.chat, the first row, shows only its own 30 minutes at 9:00.
        eventually { assertEquals(30 * 60_000, detail.find<UsageDiagramView>().appUsageData!!.hourly[9]) }
        eventually { assertTrue("30m" in detail.texts()) }

        detail.click(R.id.imageBack)
        // Back on the overview, the week is chosen before the same row is opened again.
        current<ScreenTimeFragment>().requireView().apply { click(R.id.radio_week) }.openRow(0)
        detail = current<AppDetailFragment>().requireView()
        // The app's week has 60 minutes two days ago, none yesterday and 30 today.
        eventually { assertEquals(listOf(60 * 60_000, 0, 30 * 60_000), detail.find<UsageDiagramView>().appUsageData!!.hourly.slice(4..6)) }
        eventually { assertTrue("1h 30m" in detail.texts()) }
    }

    @Test
    fun liteCategoryDetailShowsTheCategoryAndItsApps() {
        // With categories shown, the first row is SOCIAL, whose only app is com.chat.
        start(1).apply { clickText("Show categories") }.openRow(0)
        var detail = current<CategoryDetailFragment>().requireView()
        eventually { assertEquals(30 * 60_000, detail.find<UsageDiagramView>().appUsageData!!.hourly[9]) }
        eventually { assertEquals(listOf("30m"), detail.rowDurations()) }

        detail.click(R.id.imageBack)
        current<ScreenTimeFragment>().requireView().apply { click(R.id.radio_week) }.openRow(0)
        detail = current<CategoryDetailFragment>().requireView()
        eventually { assertEquals(listOf(60 * 60_000, 0, 30 * 60_000), detail.find<UsageDiagramView>().appUsageData!!.hourly.slice(4..6)) }
        eventually { assertEquals(listOf("1h 30m"), detail.rowDurations()) }
        // The category's only app row leads on to that app's detail, with the same week.
        detail.openRow(0)
        eventually { assertEquals(listOf(60 * 60_000, 0, 30 * 60_000), current<AppDetailFragment>().requireView().find<UsageDiagramView>().appUsageData!!.hourly.slice(4..6)) }
    }

    @Test
    fun plusOverviewShowsTheDayAndTheWeek() {
        val screen = start(2)
        eventually { assertEquals(listOf(30 * 60_000, 10 * 60_000), screen.find<UsageDiagramPlusDailyView>().categoryUsageData!!.hourly.slice(9..10)) }
        eventually { assertEquals(listOf("30m", "10m"), screen.rowDurations()) }
        eventually { assertTrue("40m" in screen.texts()) }

        screen.click(R.id.radio_week)
        val week = screen.find<UsageDiagramPlusWeeklyView>().categoryUsageData!!
        // usageByDay is indexed from Sunday as 0, so today's 40 minutes sit at weekday.
        eventually { assertEquals(40 * 60_000, week.usageByDay[weekday]) }
        val weekTotal = week.total
        eventually { assertTrue(StatsUtils.formatDuration(weekTotal.toLong()) in screen.texts()) }
        // The average divides the week total by the days from Sunday to today; on a Wednesday (3)
        // it divides by 4.
        eventually { assertTrue(StatsUtils.formatDuration((weekTotal / (weekday + 1)).toLong()) in screen.texts()) }
    }

    @Test
    fun plusDayStepsBackAndForward() {
        val screen = start(2)
        val days = screen.findViewById<ViewPager2>(R.id.dailyVP)
        val today = days.currentItem
        screen.click(R.id.imagePrevious)
        screen.click(R.id.imagePrevious)
        assertEquals(today - 2, days.currentItem)
        eventually { assertEquals(listOf("1h"), screen.rowDurations()) }
        screen.click(R.id.imageNext)
        assertEquals(today - 1, days.currentItem)
    }

    @Test
    fun plusDetailAveragesOverTheWeekFromSundayInAMondayFirstLocale() {
        val locale = Locale.getDefault()
        // Locale.UK starts weeks on Monday, but the average must still count from Sunday.
        Locale.setDefault(Locale.UK)
        try {
            // This week's use of com.chat (and of SOCIAL) over its days up to today.
            val total = hour / 2 + if (weekday >= 2) hour else 0
            // Two days ago belongs to this week only from Tuesday (weekday 2) on; on a Monday the
            // average is 30 minutes over 2 days, which is 15 minutes.
            val average = StatsUtils.formatDuration(total / (weekday + 1))
            start(2).openRow(0)
            eventually { assertTrue(average in current<AppDetailPlusFragment>().requireView().texts()) }
            current<AppDetailPlusFragment>().requireView().click(R.id.imageBack)
            current<ScreenTimePlusFragment>().requireView().apply { clickText("Show categories") }.openRow(0)
            eventually { assertTrue(average in current<CategoryDetailPlusFragment>().requireView().texts()) }
        } finally {
            // The default locale is put back so that later tests are unaffected.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun plusAppDetailShowsTheAppsDayAndWeek() {
        start(2).openRow(0)
        var detail = current<AppDetailPlusFragment>().requireView()
        // Slot 9 of the daily view's data holds com.chat's 30 minutes.
        eventually { assertEquals(30 * 60_000, detail.find<UsageDiagramPlusDailyView>().appUsageData!!.data[9]) }

        detail.click(R.id.imageBack)
        current<ScreenTimePlusFragment>().requireView().apply { click(R.id.radio_week) }.openRow(0)
        detail = current<AppDetailPlusFragment>().requireView()
        eventually { assertEquals(30 * 60_000, detail.find<UsageDiagramPlusWeeklyView>().appUsageData!!.usageByDay[weekday]) }
    }

    @Test
    fun plusCategoryDetailShowsTheCategoryAndItsApps() {
        start(2).apply { clickText("Show categories") }.openRow(0)
        var detail = current<CategoryDetailPlusFragment>().requireView()
        eventually { assertEquals(30 * 60_000, detail.find<UsageDiagramPlusDailyView>().appUsageData!!.data[9]) }
        eventually { assertEquals(listOf("30m"), detail.rowDurations()) }

        detail.click(R.id.imageBack)
        current<ScreenTimePlusFragment>().requireView().apply { click(R.id.radio_week) }.openRow(0)
        detail = current<CategoryDetailPlusFragment>().requireView()
        eventually { assertEquals(30 * 60_000, detail.find<UsageDiagramPlusWeeklyView>().appUsageData!!.usageByDay[weekday]) }
        detail.openRow(0)
        eventually { assertEquals(30 * 60_000, current<AppDetailPlusFragment>().requireView().find<UsageDiagramPlusWeeklyView>().appUsageData!!.usageByDay[weekday]) }
    }

    /** Starts the app in lite (1) or plus (2) mode and returns the home tab's screen. */
    private fun start(mode: Int): View {
        // The mode is stored before launch so that the activity reads it when it starts.
        PrefsUtils.putPrefs(org.robolectric.RuntimeEnvironment.getApplication(), "screen_time_mode" to mode)
        activity = openApp()
        settle()
        val screen = current<Fragment>().requireView()
        eventually { assertTrue(screen.rows().isNotEmpty()) }
        return screen
    }

    /** Room and the report loads answer on their own threads: a check is retried while they work. */
    private fun eventually(check: () -> Unit) {
        // Allows 50 tries, each followed by settle, which runs three seconds of looper time and
        // about 200 ms of real time.
        repeat(50) {
            if (runCatching(check).isSuccess) return
            settle()
        }
        // A last run outside runCatching lets the check's own failure end the test.
        check()
    }

    /**
     * The activity's primary navigation fragment hosts the tab screens, and the primary fragment
     * of its child manager is the one shown; the cast fails if that fragment is another type.
     */
    private inline fun <reified T : Fragment> current(): T =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as T

    private fun settle(seconds: Long = 1) {
        // Looper time first runs ahead one second; then 20 rounds of 10 ms real sleep give other
        // threads time, while 100 ms of looper time runs in each round.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        // Room answers on its own threads
        repeat(20) {
            Thread.sleep(10)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun View.all(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else emptyList()

    /**
     * Returns the first shown view of the type, and throws if there is none.
     */
    private inline fun <reified T : View> View.find(): T = all().filterIsInstance<T>().first { it.isShown }

    private fun View.texts(): List<String> = all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * A row is the parent of a shown nameText view, taken in tree order.
     */
    private fun View.rows(): List<View> = all().filter { it.id == R.id.nameText && it.isShown }.map { it.parent as View }

    private fun View.rowDurations(): List<String> = rows().map { it.findViewById<TextView>(R.id.textDuration).text.toString() }

    private fun View.openRow(index: Int) {
        rows()[index].performClick()
        settle()
    }

    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    private fun View.clickText(text: String) {
        all().first { it is TextView && it.isShown && it.text == text }.performClick()
        settle()
    }

    private fun openApp(): FragmentActivity = TestApp.launch().get()
}
