/*
 * Opens the overview with a given vip_level and inspects the ad container. A free user gets
 * exactly one native ad view. Level 2 gets an empty container whose parent is hidden.
 */
package ads2

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.FrameLayout
import app.info.PrefsUtils
import com.google.android.gms.ads.nativead.NativeAdView
import master.app.screentime.R
import master.app.screentime.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private fun openOverview(vipLevel: Int): FrameLayout {
        val context = RuntimeEnvironment.getApplication()
        // The prefs are written before launch so the app reads them at start: first run two hours
        // back, rated, and the given vip_level.
        PrefsUtils.putPrefs(
            context,
            "first_run_timestamp" to System.currentTimeMillis() - 2 * 3600_000L,
            "user_rated" to true,
            "vip_level" to vipLevel
        )
        val activity = TestApp.launch().get()
        // Idling the main looper for one second lets the work posted during launch run before the
        // container is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity.findViewById(R.id.ad_room)
    }

    @Test
    fun freeUserSeesANativeAdOnTheOverview() {
        val adRoom = openOverview(0)
        assertEquals(1, adRoom.childCount)
        assertTrue(adRoom.getChildAt(0) is NativeAdView)
    }

    @Test
    fun paidUserSeesNoAd() {
        val adRoom = openOverview(2)
        assertEquals(0, adRoom.childCount)
        assertEquals(View.GONE, (adRoom.parent as View).visibility)
    }
}
