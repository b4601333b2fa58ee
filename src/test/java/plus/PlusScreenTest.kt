/*
 * With screen_time_mode 2, the test opens the plus screen overlay from the overview's menu button.
 * It checks that the pager starts on page 1 and that the premium text carries the price from the
 * billing query. A click on it must leave the VIP level at 0, and back must hide the overlay.
 * Looper time is advanced after each action so posted work runs.
 */
package plus

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.info.PrefsUtils
import app.info.getVipLevel
import master.app.screentime.R
import master.app.screentime.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlusScreenTest {

    @Test
    fun plusScreenShowsThePricedPremiumPageBuysNothingAndClosesOnBack() {
        val context = RuntimeEnvironment.getApplication()
        PrefsUtils.putPrefs(context, "user_rated" to true, "first_run_timestamp" to System.currentTimeMillis(),
            "screen_time_mode" to 2)
        val activity = TestApp.launch().get()
        // The plus overview's menu button opens the plus screen over the tabs.
        activity.findViewById<View>(R.id.menuButton).performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        val overlay = activity.findViewById<View>(R.id.layoutOverlay)
        assertEquals(View.VISIBLE, overlay.visibility)
        // The cast fails unless the overlay holds a PlusMainFragment.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.layoutOverlay) as PlusMainFragment

        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(1, pager.currentItem)
        val premium = fragment.requireView().findViewById<TextView>(R.id.premiumText)
        // the price comes from the billing query, which finishes off the main thread
        for (i in 0 until 50) {
            if (premium.text.contains("$")) break
            Thread.sleep(100)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(activity.getString(R.string.get_premium_now) + " \$2.99", premium.text.toString())
        premium.performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The click buys nothing, so the level stays 0.
        assertEquals(0, getVipLevel())

        activity.onBackPressed()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, overlay.visibility)
    }
}
