/*
 * Checks the lock flow. A stored limit, stored usage and a foreground event in the shadow
 * UsageStatsManager lead LimitManager to start LockActivity, and the lock screen's buttons store a
 * grant that the free-time DAO returns. LimitManager and the database work on other threads, so
 * the helpers wait with real sleeps while idling the main looper. waitForLock takes started
 * activities from the shadow application and keeps only a LockActivity intent, and click finds a
 * shown view by its exact text.
 */
package master.app.screentime.modules.lock

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.info.PrefsUtils
import app.info.getToday
import app.screentime.lock.LimitManager
import app.usage2.AppDatabaseProvider
import app.usage2.AppLimit
import app.usage2.AppUsage
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import master.app.screentime.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LimitLockTest {
    private val app = RuntimeEnvironment.getApplication()
    private val game = "com.example.game"

    // LimitManager keeps running for the rest of the suite: leave it no limit to enforce.
    @After
    fun removeLimits() = runBlocking(Dispatchers.IO) {
        AppDatabaseProvider.getAppLimitDao().getAll().forEach { AppDatabaseProvider.getAppLimitDao().deleteAll(it) }
    }

    @Test
    fun usedUpAppIsLockedAndRunsAgainAfterA15MinuteGrant() {
        runBlocking(Dispatchers.IO) {
            // The game has two minutes (120 000 ms) of use today against a limit of 60 s, in the
            // unit in which the limits tab stores 3600 for one hour, so the game is already over
            // its limit.
            AppDatabaseProvider.getUsageDao().insert(AppUsage("u1", game, getToday().timeInMillis, 120_000))
            AppDatabaseProvider.getAppLimitDao().insertAll(AppLimit("l1", game, null, 60, 0))
        }
        // Gives the manager a recent foreground event for the game, dated one second ago.
        shadowOf(app.getSystemService(UsageStatsManager::class.java))
            .addEvent(game, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND)
        LimitManager.start()

        val lock = waitForLock()!!
        assertEquals(game, lock.getStringExtra("package_name"))

        // The lock screen offers 15 more minutes without a passcode.
        val activity = Robolectric.buildActivity(LockActivity::class.java, lock).setup().get()
        idle()
        click(activity.window.decorView, activity.getString(R.string.ignore_limit))
        click(activity.window.decorView, activity.getString(R.string.free_15))
        val grant = poll { runBlocking(Dispatchers.IO) { AppDatabaseProvider.getAppFreeDao().findByPackageName(game) } }!!
        // 900 s is the 15-minute grant.
        assertEquals(900, grant.freeTime)
        // poll waits for a non-null value, so takeIf turns false into null and keeps it waiting.
        assertTrue(poll { activity.isFinishing.takeIf { it } } == true)

        // Once the grant reaches the manager, the app is no longer locked.
        repeat(3) {
            idle()
            Thread.sleep(500)
        }
        // Drains every recorded activity start, so the check below sees only starts made after
        // this point.
        while (shadowOf(app).nextStartedActivity != null) Unit
        assertNull(waitForLock(3000))
    }

    @Test
    fun withAPasscodeTheLockAsksForItThenApprovesAnHour() {
        val video = "com.example.video"
        PrefsUtils.putPrefs(app, "passcode" to "1234")
        val lock = Intent(app, LockActivity::class.java).putExtra("package_name", video)
        val activity = Robolectric.buildActivity(LockActivity::class.java, lock).setup().get()
        idle()
        click(activity.window.decorView, activity.getString(R.string.ask_for_more_time))
        click(activity.window.decorView, activity.getString(R.string.enter_st_passcode))
        "1234".forEach { click(activity.window.decorView, it.toString()) }
        click(activity.window.decorView, activity.getString(R.string.approve_60))

        val grant = poll { runBlocking(Dispatchers.IO) { AppDatabaseProvider.getAppFreeDao().findByPackageName(video) } }!!
        // 3600 s is the approved hour.
        assertEquals(3600, grant.freeTime)
    }

    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun waitForLock(timeoutMillis: Long = 10_000): Intent? = poll(timeoutMillis) {
        idle()
        shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == LockActivity::class.java.name }
    }

    /**
     * Returns the first non-null result of get, checking every 100 ms by the wall clock, or
     * returns null once the timeout has passed; the callers' !! then fails the test.
     */
    private fun <T> poll(timeoutMillis: Long = 10_000, get: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            get()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /** Taps the view showing the text: the tap goes to it or the first ancestor that takes clicks. */
    private fun click(root: View, text: String) {
        var target = poll { idle(); findText(root, text) }!!
        // Climbs while the view takes no clicks and its parent is a View, so if no ancestor takes
        // clicks, the root itself is tapped.
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        idle()
    }

    private fun findText(view: View, text: String): View? {
        // The search is depth-first and the first match wins. Hidden views are skipped, so an
        // unshown view with the same text is never tapped.
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }
}
