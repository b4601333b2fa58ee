/*
 * Robolectric test of the rating sheet inside the activity. Preferences put first_run_timestamp 25
 * hours back and activity_open_time at 2, and the activity launches. After six simulated seconds
 * of main-looper time, layoutFeedbackSheet must be visible, and setting three stars must then set
 * user_rated.
 */
package rating

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.RatingBar
import org.robolectric.RuntimeEnvironment
import app.info.PrefsUtils
import master.app.screentime.R
import master.app.screentime.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RatingTest {

    @Test
    fun ratingSheetAppearsAfterEnoughOpensAndRecordsALowRating() {
        val context = RuntimeEnvironment.getApplication()
        PrefsUtils.putPrefs(
            context,
            "first_run_timestamp" to System.currentTimeMillis() - 25 * 3600_000L,
            "activity_open_time" to 2
        )
        val activity = TestApp.launch().get()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutFeedbackSheet).visibility)
        activity.findViewById<RatingBar>(R.id.ratingBar).rating = 3f
        // Idled again so that whatever the rating change posted within a second has run before
        // user_rated is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(PrefsUtils.getPref(context, "user_rated", false))
    }
}
