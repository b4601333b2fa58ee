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
        PrefsUtils.putPrefs(context, "user_rated" to true, "first_run_timestamp" to System.currentTimeMillis())
        val activity = TestApp.launch().get()
        // Nothing in the app adds the plus screen yet: it is put where the activity expects it.
        val overlay = activity.findViewById<View>(R.id.layoutOverlay)
        overlay.visibility = View.VISIBLE
        val fragment = PlusMainFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.layoutOverlay, fragment).commitNow()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))

        val pager = fragment.requireView().findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(1, pager.currentItem)
        val premium = fragment.requireView().findViewById<TextView>(R.id.premiumText)
        assertEquals(activity.getString(R.string.get_premium_now) + " \$2.99", premium.text.toString())
        premium.performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, getVipLevel())

        activity.onBackPressed()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, overlay.visibility)
    }
}
