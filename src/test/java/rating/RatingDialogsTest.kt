/*
 * Robolectric tests of the two rating dialogs, each set up only through preferences that
 * PrefsUtils writes before TestApp launches the activity. The first test sets is_first_rated and
 * is_positive_rate_user, puts first_rate_timestamp four days back and play_rating_status at 2. It
 * then lets the main looper run so the launch can raise its prompt, and checks that the prompt is
 * a RateDialog whose btnRate sets user_rated, opens the store page and dismisses. The second test
 * builds a FeedbackDialog itself and checks that submit unlocks only once stars are set, and what
 * a five-star submit stores.
 */
package rating

import android.widget.RatingBar
import android.widget.TextView
import app.info.PrefsUtils
import master.app.screentime.R
import master.app.screentime.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RatingDialogsTest {

    @Test
    fun secondPromptAfterAFailedPlayReviewIsTheRateDialog() {
        val context = RuntimeEnvironment.getApplication()
        // 4 * 24 * 3600_000L is four days, 345,600,000 ms, so first_rate_timestamp lies 96 hours
        // before launch.
        PrefsUtils.putPrefs(
            context,
            "is_first_rated" to true,
            "is_positive_rate_user" to true,
            "first_rate_timestamp" to System.currentTimeMillis() - 4 * 24 * 3600_000L,
            "play_rating_status" to 2
        )
        val activity = TestApp.launch().get()
        // Runs the main-looper tasks due within one simulated second, so a prompt shown at or
        // shortly after launch exists before the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val dialog = ShadowDialog.getLatestDialog()
        // A null or different latest dialog fails here.
        assertTrue(dialog is RateDialog && dialog.isShowing)
        dialog.findViewById<TextView>(R.id.btnRate).performClick()

        assertTrue(PrefsUtils.getPref(context, "user_rated", false))
        assertEquals("market://details?id=master.app.screentime", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun feedbackDialogSubmitsOnlyStarsAndKeepsFiveStarUsersForLater() {
        val context = RuntimeEnvironment.getApplication()
        PrefsUtils.putPrefs(context, "user_rated" to true, "first_run_timestamp" to System.currentTimeMillis())
        val activity = TestApp.launch().get()

        val dialog = FeedbackDialog(activity)
        dialog.show()
        val submit = dialog.findViewById<TextView>(R.id.btnRate)
        assertFalse(submit.isEnabled)
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        assertTrue(submit.isEnabled)
        // user_rated goes to false only now, so the assertion below proves the click left it false
        // rather than echoing the value set before launch.
        PrefsUtils.putPrefs(context, "user_rated" to false)
        submit.performClick()

        // RATING_TYPE is 0 by default: a five-star user is asked again later instead of being sent to the store.
        assertFalse(PrefsUtils.getPref(context, "user_rated", true))
        assertTrue(PrefsUtils.getPref(context, "is_positive_rate_user", false))
        assertFalse(dialog.isShowing)
    }
}
